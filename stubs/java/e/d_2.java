package e;

/** Stand-in for the callback of an e.b_2 call: a response, or the failure that stopped it. */
public interface d_2<T> {

  void a(b_2<T> call, l<T> response);

  void a(b_2<T> call, Throwable t);
}

package com.a.a.g.a;

import com.a.a.g.b.b_2;

/** Stand-in for the c_2 loader's target, which gets the loaded resource. */
public abstract class f_2<R> {

  public abstract void a(R resource, b_2<? super R> transition);
}

package com.a.a.g.b;

/** Stand-in for the transition handed with a loaded resource; the c_2 stand-in animates nothing. */
public interface b_2<R> {
}

package com.google.android.gms.ads.s;

/**
 * Implementers must define all eight methods, since none has a default body.
 */
public interface d {

    void K();

    void M();

    void N();

    void S();

    void a(b_2 data);

    void b(int code);

    void l();

    void m();
}

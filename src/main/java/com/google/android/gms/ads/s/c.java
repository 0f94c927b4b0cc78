package com.google.android.gms.ads.s;

/**
 * Implementers must supply both a and q, since neither has a default body.
 */
public interface c{
    public abstract void a(d listener);

    public abstract void q();
}

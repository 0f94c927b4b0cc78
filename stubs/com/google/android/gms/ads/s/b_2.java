// Stand-in for the ads SDK's reward data handed to d.a (not served).
package com.google.android.gms.ads.s;

public class b_2 {
}

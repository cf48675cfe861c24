// Stand-in for Qonversion's product (io.qonversion.android.sdk:sdk, com.qonversion.android.sdk.dto.products.QProduct), which no registry here serves; the app calls none of its members.
package com.qonversion.android.sdk.dto.products;

/** One product of a Qonversion offering. The paywalls only pass lists of it along. */
public final class QProduct {
}

/*
 * Compares b to a, so floorPrice 2.5 against 1.0 is negative and 2.5 sorts first.
 */
package ads

import com.example.ad_lib.sdk.bean.SplashIdBean

/** Highest floor price first. */
class SplashSortComparator : Comparator<SplashIdBean> {
    override fun compare(a: SplashIdBean, b: SplashIdBean): Int = b.floorPrice.compareTo(a.floorPrice)
}

/*
 * Orders path strings newest first by passing the modification times to compareValues in swapped
 * order.
 */
package tai.mengzhu.circle.activty

import java.io.File

/** 时间最近排序比较器 */
class TimeDescComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val time1 = File(o2).lastModified()
        val time2 = File(o1).lastModified()
        return compareValues(time1, time2)
    }
}

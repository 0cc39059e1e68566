/*
 * Orders path strings newest first by passing the modification times to compareValues in swapped
 * order.
 */
package tai.mengzhu.circle.activty

import java.io.File

/** 时间最近排序比较器 */
class TimeDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val time1 = File(o2 as String).lastModified()
        val time2 = File(o1 as String).lastModified()
        return compareValues(time1, time2)
    }
}

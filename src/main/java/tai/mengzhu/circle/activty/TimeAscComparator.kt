/*
 * Orders path strings by file modification time, oldest first; each element is cast to String.
 */
package tai.mengzhu.circle.activty

import java.io.File

/** 时间最远排序比较器 */
class TimeAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val time1 = File(o1 as String).lastModified()
        val time2 = File(o2 as String).lastModified()
        return compareValues(time1, time2)
    }
}

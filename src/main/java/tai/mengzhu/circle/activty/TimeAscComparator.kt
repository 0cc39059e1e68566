/*
 * Orders path strings by file modification time, oldest first.
 */
package tai.mengzhu.circle.activty

import java.io.File

/** 时间最远排序比较器 */
class TimeAscComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val time1 = File(o1).lastModified()
        val time2 = File(o2).lastModified()
        return compareValues(time1, time2)
    }
}

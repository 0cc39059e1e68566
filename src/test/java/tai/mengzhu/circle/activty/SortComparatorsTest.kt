/*
 * Checks the four path comparators on three temporary files whose sizes (10, 100, 300 bytes) and
 * modification times rise together, so the size and time orders agree and each descending order is
 * the ascending one reversed.
 */
package tai.mengzhu.circle.activty

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class SortComparatorsTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun fourOrdersBySizeAndTime() {
        // small is oldest, large is newest, middle in between
        val small = folder.newFile("small.p").apply { writeBytes(ByteArray(10)); setLastModified(1_000_000L) }
        val large = folder.newFile("large.p").apply { writeBytes(ByteArray(300)); setLastModified(3_000_000L) }
        val middle = folder.newFile("middle.p").apply { writeBytes(ByteArray(100)); setLastModified(2_000_000L) }
        // The input starts out of order, so a comparator that keeps the input order fails.
        val paths = listOf(middle, small, large).map { it.absolutePath }
        val ascending = listOf(small, middle, large).map { it.absolutePath }

        assertEquals(ascending, paths.sortedWith(SizeAscComparator()))
        assertEquals(ascending.reversed(), paths.sortedWith(SizeDescComparator()))
        assertEquals(ascending, paths.sortedWith(TimeAscComparator()))
        assertEquals(ascending.reversed(), paths.sortedWith(TimeDescComparator()))
    }
}

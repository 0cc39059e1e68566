/*
 * Checks under Robolectric that each article catalog holds ten entries whose url is the text of
 * its own asset file, and that loading an absent text file throws a RuntimeException.
 */
package tai.mengzhu.circle

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tai.mengzhu.circle.entity.ArticleModel
import tai.mengzhu.circle.util.ArticleTextLoader
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ArticleModelTest {

    @Test
    fun bothCatalogsHoldTheTextOfTheirOwnFiles() {
        // Pairs each catalog with its first file number, so entry i of getData1 must match file 11
        // + i.
        val lists = listOf(ArticleModel.getData() to 1, ArticleModel.getData1() to 11)
        for ((list, first) in lists) {
            assertEquals(10, list.size)
            list.forEachIndexed { i, article ->
                assertEquals(File("src/main/assets/手机/${first + i}.txt").readText(), article.url)
            }
        }
    }

    @Test
    fun missingTextFileEscapesToTheCaller() {
        assertThrows(RuntimeException::class.java) { ArticleTextLoader.loadText("手机/21.txt") }
    }
}

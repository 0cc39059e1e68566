/*
 * Re-exports a fixed set of view ids from R.id as fields of one object, so the album and camera
 * screens can refer to them through ViewIds. Each value is read from R.id once, when the object is
 * first used, and never changes after that.
 */
package tai.mengzhu.circle

import com.dnbfgb.adfvchg.R

/** The ids that the album and camera screens read; each names the same view as R.id. */
object ViewIds {
    @JvmField val cl_filter = R.id.cl_filter
    @JvmField val cl_txt = R.id.cl_txt
    @JvmField val countdown_view = R.id.countdown_view
    @JvmField val empty_view = R.id.empty_view
    @JvmField val fl_banner = R.id.fl_banner
    @JvmField val fl_camera = R.id.fl_camera
    @JvmField val fl_camera_container = R.id.fl_camera_container
    /**
     * These iv_menu ids and the tv_menu ids further down come in the same four size and time,
     * ascending and descending, variants.
     */
    @JvmField val iv_menu_size_asc = R.id.iv_menu_size_asc
    @JvmField val iv_menu_size_desc = R.id.iv_menu_size_desc
    @JvmField val iv_menu_time_asc = R.id.iv_menu_time_asc
    @JvmField val iv_menu_time_desc = R.id.iv_menu_time_desc
    @JvmField val ll_album_op = R.id.ll_album_op
    @JvmField val loading_view = R.id.loading_view
    @JvmField val qib_album = R.id.qib_album
    @JvmField val qib_back = R.id.qib_back
    @JvmField val qib_camera_size = R.id.qib_camera_size
    @JvmField val qib_countdown = R.id.qib_countdown
    @JvmField val qib_delete = R.id.qib_delete
    @JvmField val qib_filter = R.id.qib_filter
    @JvmField val qib_flash = R.id.qib_flash
    @JvmField val qib_share = R.id.qib_share
    @JvmField val qib_switch_camera = R.id.qib_switch_camera
    @JvmField val qib_take_photo = R.id.qib_take_photo
    @JvmField val qib_txt = R.id.qib_txt
    @JvmField val qib_txt_confirm = R.id.qib_txt_confirm
    @JvmField val qiv2_filter_original = R.id.qiv2_filter_original
    @JvmField val qiv2_filter_original_check = R.id.qiv2_filter_original_check
    @JvmField val recycler_album = R.id.recycler_album
    @JvmField val recycler_camera_filter = R.id.recycler_camera_filter
    @JvmField val recycler_txt_color = R.id.recycler_txt_color
    @JvmField val recycler_txt_typeface = R.id.recycler_txt_typeface
    @JvmField val sb_txt_alpha = R.id.sb_txt_alpha
    @JvmField val sticker_view = R.id.sticker_view
    /**
     * topBar is the only camel-case entry, because it repeats the R.id name exactly as it is.
     */
    @JvmField val topBar = R.id.topBar
    @JvmField val tv_content = R.id.tv_content
    @JvmField val tv_menu_add = R.id.tv_menu_add
    @JvmField val tv_menu_select = R.id.tv_menu_select
    @JvmField val tv_menu_size_asc = R.id.tv_menu_size_asc
    @JvmField val tv_menu_size_desc = R.id.tv_menu_size_desc
    @JvmField val tv_menu_time_asc = R.id.tv_menu_time_asc
    @JvmField val tv_menu_time_desc = R.id.tv_menu_time_desc
}

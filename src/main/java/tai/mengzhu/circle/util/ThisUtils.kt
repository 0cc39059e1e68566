package tai.mengzhu.circle.util

import com.dnbfgb.adfvchg.R

/** Drawable id lists for the editor panels; each thumbnail list is parallel to its big list. */
object ThisUtils {
    /** Frame thumbnails; entry 0 is the "custom frame" item. */
    @JvmStatic
    fun getFrameList(): List<Int> = listOf(
        R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4,
        R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8
    )

    /** Full-size frames, parallel to [getFrameList]. */
    @JvmStatic
    fun getFrameBigList(): List<Int> = listOf(
        R.drawable.frame_big_1, R.drawable.frame_big_2, R.drawable.frame_big_3,
        R.drawable.frame_big_4, R.drawable.frame_big_5, R.drawable.frame_big_6,
        R.drawable.frame_big_7, R.drawable.frame_big_8
    )

    /** Sticker thumbnails in six groups (0..18, 18..31, 31..45, 45..63, 63..82, 82..102). */
    @JvmStatic
    fun getStickerList(): List<Int> = listOf(
        R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
        R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6,
        R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9,
        R.drawable.sticker_10, R.drawable.sticker_11, R.drawable.sticker_12,
        R.drawable.sticker_13, R.drawable.sticker_14, R.drawable.sticker_15,
        R.drawable.sticker_16, R.drawable.sticker_17, R.drawable.sticker_18,
        R.drawable.sticker_19, R.drawable.sticker_20, R.drawable.sticker_21,
        R.drawable.sticker_22, R.drawable.sticker_23, R.drawable.sticker_24,
        R.drawable.sticker_25, R.drawable.sticker_26, R.drawable.sticker_27,
        R.drawable.sticker_28, R.drawable.sticker_29, R.drawable.sticker_30,
        R.drawable.sticker_31, R.drawable.sticker_32, R.drawable.sticker_33,
        R.drawable.sticker_34, R.drawable.sticker_35, R.drawable.sticker_36,
        R.drawable.sticker_37, R.drawable.sticker_38, R.drawable.sticker_39,
        R.drawable.sticker_40, R.drawable.sticker_41, R.drawable.sticker_42,
        R.drawable.sticker_43, R.drawable.sticker_44, R.drawable.sticker_45,
        R.drawable.sticker_46, R.drawable.sticker_47, R.drawable.sticker_48,
        R.drawable.sticker_49, R.drawable.sticker_50, R.drawable.sticker_51,
        R.drawable.sticker_52, R.drawable.sticker_53, R.drawable.sticker_54,
        R.drawable.sticker_55, R.drawable.sticker_56, R.drawable.sticker_57,
        R.drawable.sticker_58, R.drawable.sticker_59, R.drawable.sticker_60,
        R.drawable.sticker_61, R.drawable.sticker_62, R.drawable.sticker_63,
        R.drawable.sticker_64, R.drawable.sticker_65, R.drawable.sticker_66,
        R.drawable.sticker_67, R.drawable.sticker_68, R.drawable.sticker_69,
        R.drawable.sticker_70, R.drawable.sticker_71, R.drawable.sticker_72,
        R.drawable.sticker_73, R.drawable.sticker_74, R.drawable.sticker_75,
        R.drawable.sticker_76, R.drawable.sticker_77, R.drawable.sticker_78,
        R.drawable.sticker_79, R.drawable.sticker_80, R.drawable.sticker_81,
        R.drawable.sticker_82, R.drawable.sticker_83, R.drawable.sticker_84,
        R.drawable.sticker_85, R.drawable.sticker_86, R.drawable.sticker_87,
        R.drawable.sticker_88, R.drawable.sticker_89, R.drawable.sticker_90,
        R.drawable.sticker_91, R.drawable.sticker_92, R.drawable.sticker_93,
        R.drawable.sticker_94, R.drawable.sticker_95, R.drawable.sticker_96,
        R.drawable.sticker_97, R.drawable.sticker_98, R.drawable.sticker_99,
        R.drawable.sticker_100, R.drawable.sticker_101, R.drawable.sticker_102
    )

    /** Full-size stickers, parallel to [getStickerList]. */
    @JvmStatic
    fun getStickerBigList(): List<Int> = listOf(
        R.drawable.sticker_big_1, R.drawable.sticker_big_2, R.drawable.sticker_big_3,
        R.drawable.sticker_big_4, R.drawable.sticker_big_5, R.drawable.sticker_big_6,
        R.drawable.sticker_big_7, R.drawable.sticker_big_8, R.drawable.sticker_big_9,
        R.drawable.sticker_big_10, R.drawable.sticker_big_11, R.drawable.sticker_big_12,
        R.drawable.sticker_big_13, R.drawable.sticker_big_14, R.drawable.sticker_big_15,
        R.drawable.sticker_big_16, R.drawable.sticker_big_17, R.drawable.sticker_big_18,
        R.drawable.sticker_big_19, R.drawable.sticker_big_20, R.drawable.sticker_big_21,
        R.drawable.sticker_big_22, R.drawable.sticker_big_23, R.drawable.sticker_big_24,
        R.drawable.sticker_big_25, R.drawable.sticker_big_26, R.drawable.sticker_big_27,
        R.drawable.sticker_big_28, R.drawable.sticker_big_29, R.drawable.sticker_big_30,
        R.drawable.sticker_big_31, R.drawable.sticker_big_32, R.drawable.sticker_big_33,
        R.drawable.sticker_big_34, R.drawable.sticker_big_35, R.drawable.sticker_big_36,
        R.drawable.sticker_big_37, R.drawable.sticker_big_38, R.drawable.sticker_big_39,
        R.drawable.sticker_big_40, R.drawable.sticker_big_41, R.drawable.sticker_big_42,
        R.drawable.sticker_big_43, R.drawable.sticker_big_44, R.drawable.sticker_big_45,
        R.drawable.sticker_big_46, R.drawable.sticker_big_47, R.drawable.sticker_big_48,
        R.drawable.sticker_big_49, R.drawable.sticker_big_50, R.drawable.sticker_big_51,
        R.drawable.sticker_big_52, R.drawable.sticker_big_53, R.drawable.sticker_big_54,
        R.drawable.sticker_big_55, R.drawable.sticker_big_56, R.drawable.sticker_big_57,
        R.drawable.sticker_big_58, R.drawable.sticker_big_59, R.drawable.sticker_big_60,
        R.drawable.sticker_big_61, R.drawable.sticker_big_62, R.drawable.sticker_big_63,
        R.drawable.sticker_big_64, R.drawable.sticker_big_65, R.drawable.sticker_big_66,
        R.drawable.sticker_big_67, R.drawable.sticker_big_68, R.drawable.sticker_big_69,
        R.drawable.sticker_big_70, R.drawable.sticker_big_71, R.drawable.sticker_big_72,
        R.drawable.sticker_big_73, R.drawable.sticker_big_74, R.drawable.sticker_big_75,
        R.drawable.sticker_big_76, R.drawable.sticker_big_77, R.drawable.sticker_big_78,
        R.drawable.sticker_big_79, R.drawable.sticker_big_80, R.drawable.sticker_big_81,
        R.drawable.sticker_big_82, R.drawable.sticker_big_83, R.drawable.sticker_big_84,
        R.drawable.sticker_big_85, R.drawable.sticker_big_86, R.drawable.sticker_big_87,
        R.drawable.sticker_big_88, R.drawable.sticker_big_89, R.drawable.sticker_big_90,
        R.drawable.sticker_big_91, R.drawable.sticker_big_92, R.drawable.sticker_big_93,
        R.drawable.sticker_big_94, R.drawable.sticker_big_95, R.drawable.sticker_big_96,
        R.drawable.sticker_big_97, R.drawable.sticker_big_98, R.drawable.sticker_big_99,
        R.drawable.sticker_big_100, R.drawable.sticker_big_101, R.drawable.sticker_big_102
    )

    /** Special-effect thumbnails (effect group 1). */
    @JvmStatic
    fun getSpecialEffectsList(): List<Int> = listOf(
        R.drawable.special_1, R.drawable.special_2, R.drawable.special_3,
        R.drawable.special_4, R.drawable.special_5, R.drawable.special_6,
        R.drawable.special_7, R.drawable.special_8
    )

    /** Special-effect overlays, parallel to [getSpecialEffectsList]. */
    @JvmStatic
    fun getSpecialEffectsBigList(): List<Int> = listOf(
        R.drawable.special_big_1, R.drawable.special_big_2, R.drawable.special_big_3,
        R.drawable.special_big_4, R.drawable.special_big_5, R.drawable.special_big_6,
        R.drawable.special_big_7, R.drawable.special_big_8
    )

    /** Effect thumbnails for groups 2 to 5 (0..15, 15..30, 30..44, 44..58). */
    @JvmStatic
    fun getEffectsList(): List<Int> = listOf(
        R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3, R.drawable.effect_4,
        R.drawable.effect_5, R.drawable.effect_6, R.drawable.effect_7, R.drawable.effect_8,
        R.drawable.effect_9, R.drawable.effect_10, R.drawable.effect_11,
        R.drawable.effect_12, R.drawable.effect_13, R.drawable.effect_14,
        R.drawable.effect_15, R.drawable.effect_16, R.drawable.effect_17,
        R.drawable.effect_18, R.drawable.effect_19, R.drawable.effect_20,
        R.drawable.effect_21, R.drawable.effect_22, R.drawable.effect_23,
        R.drawable.effect_24, R.drawable.effect_25, R.drawable.effect_26,
        R.drawable.effect_27, R.drawable.effect_28, R.drawable.effect_29,
        R.drawable.effect_30, R.drawable.effect_31, R.drawable.effect_32,
        R.drawable.effect_33, R.drawable.effect_34, R.drawable.effect_35,
        R.drawable.effect_36, R.drawable.effect_37, R.drawable.effect_38,
        R.drawable.effect_39, R.drawable.effect_40, R.drawable.effect_41,
        R.drawable.effect_42, R.drawable.effect_43, R.drawable.effect_44,
        R.drawable.effect_45, R.drawable.effect_46, R.drawable.effect_47,
        R.drawable.effect_48, R.drawable.effect_49, R.drawable.effect_50,
        R.drawable.effect_51, R.drawable.effect_52, R.drawable.effect_53,
        R.drawable.effect_54, R.drawable.effect_55, R.drawable.effect_56,
        R.drawable.effect_57, R.drawable.effect_58
    )

    /** Effect overlays, parallel to [getEffectsList]. */
    @JvmStatic
    fun getEffectsBigList(): List<Int> = listOf(
        R.drawable.effect_big_1, R.drawable.effect_big_2, R.drawable.effect_big_3,
        R.drawable.effect_big_4, R.drawable.effect_big_5, R.drawable.effect_big_6,
        R.drawable.effect_big_7, R.drawable.effect_big_8, R.drawable.effect_big_9,
        R.drawable.effect_big_10, R.drawable.effect_big_11, R.drawable.effect_big_12,
        R.drawable.effect_big_13, R.drawable.effect_big_14, R.drawable.effect_big_15,
        R.drawable.effect_big_16, R.drawable.effect_big_17, R.drawable.effect_big_18,
        R.drawable.effect_big_19, R.drawable.effect_big_20, R.drawable.effect_big_21,
        R.drawable.effect_big_22, R.drawable.effect_big_23, R.drawable.effect_big_24,
        R.drawable.effect_big_25, R.drawable.effect_big_26, R.drawable.effect_big_27,
        R.drawable.effect_big_28, R.drawable.effect_big_29, R.drawable.effect_big_30,
        R.drawable.effect_big_31, R.drawable.effect_big_32, R.drawable.effect_big_33,
        R.drawable.effect_big_34, R.drawable.effect_big_35, R.drawable.effect_big_36,
        R.drawable.effect_big_37, R.drawable.effect_big_38, R.drawable.effect_big_39,
        R.drawable.effect_big_40, R.drawable.effect_big_41, R.drawable.effect_big_42,
        R.drawable.effect_big_43, R.drawable.effect_big_44, R.drawable.effect_big_45,
        R.drawable.effect_big_46, R.drawable.effect_big_47, R.drawable.effect_big_48,
        R.drawable.effect_big_49, R.drawable.effect_big_50, R.drawable.effect_big_51,
        R.drawable.effect_big_52, R.drawable.effect_big_53, R.drawable.effect_big_54,
        R.drawable.effect_big_55, R.drawable.effect_big_56, R.drawable.effect_big_57,
        R.drawable.effect_big_58
    )
}

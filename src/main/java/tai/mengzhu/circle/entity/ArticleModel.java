/*
 * Builds two fixed catalogs of article entries, each holding a title, an image address, a short
 * description and a fourth string filled from a text resource. getData and getData1 each create a
 * fresh ArrayList of ten ArticleModel objects in a set order. For every entry they call
 * ArticleTextLoader.loadText with a relative path under the 手机 folder, so the loader runs ten
 * times per call, with no caching here. The first catalog uses files 1.txt to 10.txt and the
 * second uses 11.txt to 20.txt, so the two lists share no resource path.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.util.ArticleTextLoader;

public class ArticleModel implements Serializable {
    /**
     * All four fields are public and mutable, so callers can read or overwrite any of them
     * directly; the constructor does not check any of them for null or empty values.
     */
    public String title;
    public String img;
    public String des;
    /**
     * Despite its name, in both catalogs this field gets whatever ArticleTextLoader.loadText
     * returns for a relative path such as 手机/1.txt, not a literal web address.
     */
    public String url;

    /**
     * Assigns the arguments in the order title, img, des, url; both factory methods rely on this
     * order and pass the loaded text last.
     */
    public ArticleModel(String title, String img, String des, String url) {
        this.title = title;
        this.img = img;
        this.des = des;
        this.url = url;
    }

    /**
     * Returns a new list on every call, so changes a caller makes to the list or its entries do
     * not reach later calls, though each call repeats all ten resource loads. Entry order follows
     * the file numbering, so index 0 holds the result for 手机/1.txt and index 9 the result for
     * 手机/10.txt.
     */
    public static List<ArticleModel> getData() {
        List<ArticleModel> list = new ArrayList<>();
        // Each add evaluates loadText before the constructor runs; if the loader throws for a
        // path, the exception escapes getData and no partial list is returned.
        list.add(new ArticleModel("华为手机必备技巧大全，助力你玩转华为手机！",
                "https://pics4.baidu.com/feed/8694a4c27d1ed21b0f02bb38f49204cf53da3f2f.png@f_auto?token=0ed0775cd56293a2e54986cf817741ba",
                "本文介绍了华为手机的60个技巧，涵盖了华为手机的基本操作、个性化设置、安全设置、应用程序操作、通知管理、电池管理、相机应用程序、联系人应用程序、系统备份和恢复等方面。",
                ArticleTextLoader.loadText("手机/1.txt")));
        list.add(new ArticleModel("手机这样设置越用越快",
                "https://pics3.baidu.com/feed/adaf2edda3cc7cd9b3bbdd598fd98832ba0e9186.jpeg@f_auto?token=8dde075272aef2c32ce74eb7eeae9d15",
                "随着科技的发展，手机已成为我们日常生活中不可或缺的一部分。然而，随着时间的推移，你可能会发现手机的运行速度逐渐变慢，这可能是由于多种原因造成的。其实，通过合理的设置和调整，我们可以让手机变得更加快速和高效。下面，我将分享一些实用的设置技巧，帮助你的手机恢复原有的速度。",
                ArticleTextLoader.loadText("手机/2.txt")));
        list.add(new ArticleModel("新手机到手后，先别着急使用，做好这5步设置，让手机更流畅好用",
                "https://pics0.baidu.com/feed/72f082025aafa40f4dc9184de4beba4479f0197c.jpeg@f_auto?token=f56c6a66daeceeb30ccd15143d4eef8a",
                "因此新手机到手之后，先别着急使用，第一时间做好这5步设置，可以让手机更加流畅好用。当然，如果你用的是几年前的老手机，方法也同样适用，能帮助手机节省内存空间，还能延长使用寿命。",
                ArticleTextLoader.loadText("手机/3.txt")));
        list.add(new ArticleModel("手机怎么开散热模式，3步教你学会，告别手机发热烦恼",
                "https://pics5.baidu.com/feed/8b82b9014a90f6037741c07333373d14b151edc1.jpeg@f_auto?token=c919dfa9a6b71c4d7352a08894c71fa7",
                "炎炎夏日手机“发烧”影响体验？掌握散热模式如同配备即时降温的秘密武器！各品牌一键设置：苹果低电量模式、华为游戏性能优化、小米环形冷泵散热，搭配物理降温技巧，让手机即便高温也能冷静运行，持久高效。",
                ArticleTextLoader.loadText("手机/4.txt")));
        list.add(new ArticleModel("华为手机的16个实用技巧",
                "https://pics2.baidu.com/feed/2e2eb9389b504fc2e73acf155fa9a81c90ef6d3e.jpeg@f_auto?token=4fddc77d64dace5a3a42de1b2a92e042",
                "为大家整理了华为手机使用时的16个小技巧，无论是生活还是工作上都是有所提高效率的哟，希望对你有帮助",
                ArticleTextLoader.loadText("手机/5.txt")));
        list.add(new ArticleModel("华为手机实用技巧全解析 轻松掌握功能操作",
                "https://pics5.baidu.com/feed/ca1349540923dd54f4670dfc49ea7ad09d824804.jpeg@f_auto?token=9e85d21c1e8be17e9f5179087dbd3aa2",
                "大家好，上次我们探讨了华为手机设置中辅助功能的前两个主要类别，这一次我们要聊聊剩下的部分。首先，进入设置，然后找到辅助功能，我们将从第三类单手模式开始讲起。只需点击进入单手模式，启用开关即可在三键导航或手势导航下进入便捷的单手操作模式。这种模式将屏幕缩小，更适合单手使用。",
                ArticleTextLoader.loadText("手机/6.txt")));
        list.add(new ArticleModel("五个简单技巧，让小米手机更省电",
                "https://pics3.baidu.com/feed/94cad1c8a786c917bb07a5eb5266eac03ac75743.jpeg@f_auto?token=b5af24677d06826b950e36901f33a72c",
                "探索科技新生活，分享实用小技巧！近期，不少用户向我反映，他们的小米手机存在耗电迅速、电池不耐用的问题。针对这一问题，其实我们可以通过对手机进行简单的设置调整来有效改善。接下来，让我们一起探索这些实用的省电技巧吧！",
                ArticleTextLoader.loadText("手机/7.txt")));
        // This image address carries an extra query parameter after the token, unlike most entries
        // here; it is stored as given, with no parsing or validation.
        list.add(new ArticleModel("手机运行速度慢？这几个小技巧，让你的手机运行快到飞起",
                "https://pics3.baidu.com/feed/6d81800a19d8bc3e0b6a121816f7981ba9d34507.jpeg@f_auto?token=eeb87f53de32c29fac991073f4edea5b&s=F5BAA777C66756BA167DF94B0300D061",
                "如今，手机已经成为我们日常生活的必需品，但是相信大家也经常遇到过这样的问题，即手机使用久了会出现运行缓慢的问题。今天，中国电信便通过其官方微博总结了几招，以解决手机运行速度慢的问题。",
                ArticleTextLoader.loadText("手机/8.txt")));
        list.add(new ArticleModel("华为手机使用小技巧：让你的操作更高效！",
                "https://pics7.baidu.com/feed/d52a2834349b033ba72ec02fdc85b1dcd439bd78.jpeg@f_auto?token=808e9a6441e82f5bd35fa0315e5e2dc9",
                "一指截屏、手势秒切应用、后台一键清理…掌握这10个隐藏技巧，让你的华为手机效率翻倍！从快速定位到智能分屏，每个操作都藏着让手机更顺手的秘密，三秒完成别人半分钟的操作，玩机高手都在用的实战指南。",
                ArticleTextLoader.loadText("手机/9.txt")));
        list.add(new ArticleModel("33个技巧教你更好使用你的iPhone",
                "https://pics6.baidu.com/feed/4a36acaf2edda3cce6932d3014ff100f213f924b.jpeg@f_auto?token=00fd7770b82187e410e98a3ab847606e",
                "千万记住，AppleID一定不要忘记，最好是记在某些地方，比如一些可以同时在手机和电脑上登录的记事本软件，比如印象笔记app，防止忘记时无法找回。",
                ArticleTextLoader.loadText("手机/10.txt")));
        // The caller receives a plain mutable ArrayList holding exactly ten entries.
        return list;
    }

    /**
     * Works the same way as getData but covers files 11.txt through 20.txt, so index 0 maps to
     * 手机/11.txt and index 9 to 手机/20.txt; calling both methods gives twenty entries with no
     * overlap in resource paths.
     */
    public static List<ArticleModel> getData1() {
        List<ArticleModel> list = new ArrayList<>();
        list.add(new ArticleModel("手机维修过程和步骤",
                "https://pics3.baidu.com/feed/a71ea8d3fd1f41346869145552a88fc7d0c85e87.jpeg@f_auto?token=e58ebc822a0095ce296f99eafd8042d9",
                "软件故障可以通过恢复模式中的清除缓存或恢复出厂设置来解决，但需要注意这些操作会清除手机内存中的数据，因此在操作前要备份重要数据。",
                ArticleTextLoader.loadText("手机/11.txt")));
        list.add(new ArticleModel("手机维修入门必学的七种小方法，你会几个？",
                "https://pics7.baidu.com/feed/77094b36acaf2eddfd9a31fdc83586e13901936c.jpeg@f_auto?token=be6f46c12d3638863049e4dbfe065426",
                "现在手机的重要性应该是不用多说了，对于年轻人来说基本已经是亲人般的存在了。各类品牌的手机琳琅满目，手机型号就更不用说了。而我们的手机时常也会出现各种各样的故障，虽然每种手机结构不同，但其实基本的维修方法还是大致相同。",
                ArticleTextLoader.loadText("手机/12.txt")));
        list.add(new ArticleModel("手机维修一般要学哪些内容？",
                "https://pics7.baidu.com/feed/03087bf40ad162d9cdbaa35aae7a9ae38b13cd51.jpeg@f_auto?token=070c27ec5baa90b1f1dc8e4d70df8c43",
                "随着5G、人工智能等前沿技术的快速发展，智能手机的功能不断增强，普及率也持续提高。然而，这也导致了手机故障率的上升和维修需求的增加。据相关权威机构预测，手机维修市场的规模在未来数年将持续稳步扩大。手机维修一般学习哪些内容？不要着急往下看。",
                ArticleTextLoader.loadText("手机/13.txt")));
        list.add(new ArticleModel("零基础到精通手机维修",
                "https://pics4.baidu.com/feed/71cf3bc79f3df8dc800e0f6c76537387461028ee.jpeg@f_auto?token=4631cf1bfbd3e3e968a1718c2fbe7756",
                "今天的内容我们正式的进入到正题吧！在我们正式学习之前我们必须得搞懂几个问题，而这几个问题您一定要铭记在心，因为它时刻伴随着你，提醒你要怎么学习。",
                ArticleTextLoader.loadText("手机/14.txt")));
        // Unlike the tokenized image addresses in most other entries, this one and the next are
        // plain .jpg paths without a query string; the img field takes either form as an opaque
        // string.
        list.add(new ArticleModel("手机维修小白速成：掌握这几点，轻松上手！",
                "https://feed-image.baidu.com/0/pic/-2120396327_1308515985_-1037890191.jpg",
                "智能手机已经成为我们生活中不可或缺的一部分，然而电子产品的脆弱也时常让我们头疼。面对手机故障，你是束手无策还是选择高昂的维修费用？其实，掌握一些基础的维修知识，很多问题都可以在家轻松解决！",
                ArticleTextLoader.loadText("手机/15.txt")));
        list.add(new ArticleModel("手机后盖碎了怎么修",
                "https://feed-image.baidu.com/0/pic/2132646958_-448252826_-1983153749.jpg",
                "需要购买与手机型号匹配的后盖。你可以在网上官方旗舰店或者正规的手机配件销售平台购买。购买时要注意查看配件的规格、型号是否与自己的手机一致。在更换后盖之前，要先关闭手机并取出手机卡和电池（如果手机电池可拆卸），然后使用专业的工具（如螺丝刀、撬棒等）按照网上的手机后盖更换教程小心地拆卸碎掉的后盖并安装新的后盖。",
                ArticleTextLoader.loadText("手机/16.txt")));
        list.add(new ArticleModel("手机“罢工”别急！6大绝招让它“满血复活”，省钱又省心！",
                "https://pics0.baidu.com/feed/c2fdfc039245d688a223068dc6250811d31b24e8.jpeg@f_auto?token=987876da4fdb2dfe0d2a6fed0317c7c4",
                "你们有没有遇到过这种情况：手机突然就像“装死”一样，怎么按都没反应，开不了机？别急，别急着掏钱去换新机！其实，很多时候，手机只是暂时“假死”，通过一些急救术，就能让它“起死回生”。今天，笔者就结合科学原理与实操技巧，带大家解锁六大急救方案，让手机的“复活率”提升90%！",
                ArticleTextLoader.loadText("手机/17.txt")));
        list.add(new ArticleModel("手机检修的基本方法",
                "https://pics4.baidu.com/feed/79f0f736afc379318d0848d5ee73c54142a91121.jpeg@f_auto?token=72616b9d262ec408bf278fff04151a7d&s=4A0089451A673E1F12FD81070300E0C3",
                "手机属于高科技通信产品，而不同于其它一般的家用电器，对于它的维修，必须使用专用的测试仪器及维修工具。从满足一般手机维修需求，又不要过于昂贵，常用全套仪器工具有以下几项。",
                ArticleTextLoader.loadText("手机/18.txt")));
        list.add(new ArticleModel("手机出了故障教你几招技巧，轻松修复",
                "https://pic.rmb.bdstatic.com/bjh/down/e22e7a65390bb3bf20a686066aedc7ee.jpeg@wm_2,t_55m+5a625Y+3L+eMjuWbnuaUtg==,fc_ffffff,ff_U2ltSGVp,sz_10,x_7,y_7",
                "当你的智能手机无法开机或者无法充电的时候，可能就是最令人毛骨悚然的时候吧！有的时候你可以轻松判断手机的故事故障可能来源于哪一个部件，但是你还是无法指出为什么你的安卓手机一开始就会无法开机。",
                ArticleTextLoader.loadText("手机/19.txt")));
        list.add(new ArticleModel("苹果手机开不了机且充电无反应？别慌，教你这样解决！",
                "https://pics7.baidu.com/feed/f636afc379310a5591b2654903b9d5a680261080.jpeg@f_auto?token=ea6acd61efb4eb82f484c29116689d1a",
                "当苹果手机突然开不了机，充电无反应时，别焦虑，先排查充电设备、清理接口，尝试强制重启或恢复模式。若仍无法解决，可能是电池或主板故障，建议及时联系专业维修。",
                ArticleTextLoader.loadText("手机/20.txt")));
        // Like getData, each call builds new objects and repeats all ten loadText calls.
        return list;
    }
}

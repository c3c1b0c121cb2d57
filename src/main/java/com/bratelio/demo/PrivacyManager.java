/*
 * Gates the start of the GDTAdsManager singleton behind a one-time privacy consent dialog. Each
 * show call reads the activity's private "base" preferences. When the "isFirstStart" flag is
 * absent or true, it shows a dialog holding the full policy text. Accepting writes false under
 * that key and then initializes GDTAdsManager, while declining kills the process without writing
 * anything. When the flag is already false, GDTAdsManager is initialized at once, so init is
 * reached only after consent is stored or read back. The activity is kept in a static field so the
 * accept callback, which runs after show has returned, can still reach it.
 */
package com.bratelio.demo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GDTAdsManager;

/**
 * All members are static, so the stored activity and the flag are shared by every caller in the
 * process, and each show call overwrites what an earlier call stored.
 */
public class PrivacyManager {
    /**
     * Activity from the most recent show call. The accept listener reads this field instead of the
     * show parameter of the same name, so show assigns it before the dialog is built and long
     * before any button can be pressed.
     */
    static AppActivity mact;
    /**
     * Last value read for the "isFirstStart" key. True means consent has not yet been
     * recorded. It is refreshed on every show call and never written back to storage.
     */
    static Boolean isFirstStart = false;

    /**
     * Builds and shows an AlertDialog, so it has to be called on the activity's UI thread. In the
     * consent branch it returns as soon as the dialog is shown, and the result arrives later
     * through one of the button listeners. In the other branch the ads init runs before show
     * returns.
     */
    public  static void show(AppActivity mact, Bundle bundle){
        // MODE_PRIVATE makes the "base" file readable only by this app. The same SharedPreferences
        // instance is captured by the accept listener, which writes the consent flag back into it.
        SharedPreferences base = mact.getSharedPreferences("base",Context.MODE_PRIVATE);
        // The default of true makes a fresh install, or one whose app data was cleared, count as a
        // first start. In the shown code the key is only ever written by the accept listener, so
        // it exists only after a user has accepted.
        isFirstStart =  base.getBoolean("isFirstStart",true);
        // Stored before the dialog is created so that the accept callback can pass this same
        // activity to GDTAdsManager init once the user presses the button.
        PrivacyManager.mact = mact;
        // Auto-unboxes the Boolean field. getBoolean returns a primitive, so the field cannot be
        // null at this point.
        if (isFirstStart) {
            // The builder only collects the title, message, cancel behaviour and two buttons.
            // Nothing appears on screen until builder.show at the end of this branch.
            AlertDialog.Builder builder = new AlertDialog.Builder(mact);
            builder.setTitle("隐私协议");
            // The whole policy is one concatenated string literal, set as plain message text. This
            // code applies no link handling, so any web addresses in it display as ordinary
            // characters.
            builder.setMessage("隐私政策" +
                            "\n欢迎您选择由 '示例工作室' （以下简称“我们”）提供的游戏或应用APP（以下统称“APP”）。建议您完整地阅读本隐私政策，以帮助您了解维护自己隐私权的方式。如您对本隐私政策有任何疑问，您可以通过平台公布的联系方式与我们联系。我们重视未成年人的个人信息保护，如您为未成年人，建议您请您的监护人仔细阅读本隐私政策,并在征得您的监护人 同意的前提下使用我们的服务或向我们提供信息。本隐私政策主要从以下几个方面帮您详细了解我们或我们合作的第三方如何收集、使用、存储、传输、共享与保护个人信息；帮您了解查询、访问、删除、更正、撤回授权个人信息的方式。\n" +
                            "\n" +
                            "一、如何收集和使用您的个人信息\n" +
                            "二、如何使用cookie或同类技术\n" +
                            "三、如何共享、转让、披露您的个人信息\n" +
                            "四、如何存储您的个人信息\n" +
                            "五、如何保护您的个人信息\n" +
                            "六、如何管理您的个人信息\n" +
                            "七、未成年人使用条款\n" +
                            "八、隐私政策的修订和通知\n" +
                            "\n" +
                            "\n" +
                            "一、如何收集和使用您的个人信息\n" +
                            "\n" +
                            "1.1.您主动提供的信息\n" +
                            "\n" +
                            "（1）您在接受或使用我们所提供的服务时主动向我们提供的信息，包括：\n" +
                            "①您在注册成为我们的用户时所提供的个人信息；\n" +
                            "②您在获取我们特定服务或功能时所上传、发布或提供的信息；\n" +
                            "③您参与我们所举办的线上、线下活动时所提交的信息；\n" +
                            "④您向我们客服或其他官方渠道所提供的信息。\n" +
                            "我们在您接受或使用我们服务时所获取的信息，包括：\n" +
                            "①日志信息：当您获得我们服务时，我们可能会自动收集相关信息并存储为服务日志信息。\n" +
                            "②位置信息：当您获得我们服务或接受服务中的特定功能时，我们可能会收集您所使用设备的地理位置信息。\n" +
                            "③获取Android ID:当您获得我们服务或接受服务中的特定功能时，我们可能会收集您的Android ID信息。\n" +
                            "④其他信息：我们为更好地向您提供服务，提升我们的服务质量，我们可能需要收集经您同意的您的其他相关信息。\n" +
                            "\n" +
                            "（3）其他方向我们提供或分享的您的信息。\n" +
                            "\n" +
                            "①其他用户在获得我们服务时所提供的您的信息或可能包含的与您有关的信息。\n" +
                            "②第三方合作伙伴向我们所共享的您在获得第三方合作伙伴服务时所产生、提供或分享的信息。在此种情况下，请您仔细阅读第三方合作伙伴服务的用户协议或隐私政策，我们将同时遵守本政策及第三方合作伙伴的隐私政策，以对您的用户信息达到“最小化利用最大化保护”的目的。\n" +
                            "\n" +
                            "1.2. 我们或我们合作的第三方平台收集和使用的信息及获取的权限\n" +
                            "\n" +
                            "为了给您提供更好的产品或服务，我们在APP内接入了第三方服务（包括但不限于实名认证、数据分析、第三方支付、投放广告等），当您使用我们的产品或服务时，为了确保您能正常使用APP和优化用户体验，我们和我们合作的第三方平台可能在APP安装和使用过程中通过调用设备权限收集部分设备相关信息和个人信息（包含：设备信息，读写外置存储器，位置信息）。\n" +
                            "\n" +
                            "1）设备标识信息（例如硬件型号、操作系统版本、设备设置、IMEI、必要的软件列表等）\n" +
                            "\n" +
                            "为保障您正常使用我们的产品或服务，实现APP数据的统计和分析以及提升设备账号的安全性，我们合作的第三方平台会在获得您同意的情况下收集您的设备ID、设备名称、设备类型和版本、系统版本、IP地址、MAC地址、IMEI、应用ID、网络连接状态、软件列表、接入网络的方式和类型等信息。拒绝授权我们合作的第三方平台获取您的上述信息，可能会导致您无法正常使用我们的APP或在使用我们APP的过程中受到相应限制。\n" +
                            "\n" +
                            "如您使用OPPO、VIVO、华为、小米、魅族等品牌手机，我们的APP可能会接入上述手机厂商联运所需的SDK，需要收集手机唯一标识信息（例如IMEI），并可能会收集您的手机型号、系统类型、系统版本、设备屏幕尺寸等参数用于实现产品功能，具体情况请参见SDK运营方的隐私政策或相关声明。\n" +
                            "\n" +
                            "2）存储权限\n" +
                            "\n" +
                            "为保障您能充分使用APP的各项功能和保存玩家的数据，我们和我们合作的第三方平台会在获得您同意的情况下获取您移动设备的存储权限。拒绝授权我们或我们合作的第三方平台获取您移动设备的存储权限，可能会导致您无法正常使用我们的APP或在使用我们APP的过程中受到相应限制。\n" +
                            "\n" +
                            "3）地理位置信息\n" +
                            "\n" +
                            "为了丰富APP体验，实现内容多样性，我们合作的第三方平台在获得您同意的情况下会收集您的地理位置信息。拒绝提供地理位置信息仅会使您无法使用与位置信息相关的功能，但不影响您正常使用我们APP的其他功能。您也可以随时取消授权我们合作的第三方平台获取您的地理位置信息。\n" +
                            "\n" +
                            "4）实名身份信息\n" +
                            "\n" +
                            "为符合相关法律法规政策及相关主管部门的要求，我们的游戏用户需进行实名认证以继续使用我们的游戏。我们合作的第三方平台会在获得您同意的情况下要求您填写您的实名身份信息，该信息属于敏感信息，拒绝提供实名身份信息可能会导致您无法登陆我们的游戏或在使用我们的游戏过程中受到相应限制。若您希望了解第三方服务提供商收集个人信息的具体规则，请参阅您选择的第三方付款服务提供商的隐私政策。\n" +
                            "\n" +
                            "5）支付信息\n" +
                            "\n" +
                            "您可能会通过付款的方式获取我们APP相关的虚拟产品，包括游戏币、游戏道具、游戏装备等。上述付款服务由第三方提供，该第三方可能会收集您的充值记录、消费记录等交易信息。我们不会获取与您付款相关的支付账号、密码等信息。在您成功付款后，我们仅会从该第三方付款服务提供商处获取您已完成付款的信息，进而向您提供相应虚拟产品。若您希望了解第三方服务提供商收集个人信息的具体规则，请参阅您选择的第三方付款服务提供商的隐私政策。\n" +
                            "\n" +
                            "我们可能会获取你的设备传感器(如陀螺仪传感器,光感传感器,重力传感器),用于游戏中旋转适配游戏UI,以识别你的设备横竖屏状态,与防止手机息屏,便于增加游戏体验\n" +
                            "6)第三方平台SDK主要获取的权限以及对应的用途如下：\n" +
                            "\n" +
                            "第三方SDK：优量汇广告SDK\n" +
                            "\n" +
                            "用途：在APP中投放广告与数据分析\n" +
                            "\n" +
                            "收集的信息：1.允许程序写入外部存储\n" +
                            "2.获取粗略位置\n" +
                            "3.获取精确位置\n" +
                            "4.设备标识信息（例如硬件型号、操作系统版本、设备设置、IMEI、MAC地址、AndroidID等）\n" +
                            "5.获取已经安装的应用软件列表\n" +
                            "\n" +
                            "隐私说明：https://www.tencent.com/zh-cn/privacy-policy.html\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "可能用到的第三方SDK：TAPTAP SDK\n" +
                            "\n" +
                            "收集的信息：\n" +
                            "允许程序获取本地存储权限\n" +
                            "允许程序获取 IP 地址\n" +
                            "允许程序应用标识符\n" +
                            "允许程序独立设备标识符\n" +
                            "允许程序iOS 广告标识符（IDFA)\n" +
                            "允许程序安卓广告主标识符\n" +
                            "允许程序网卡（MAC）地址\n" +
                            "允许程序国际移动设备识别码（IMEI）\n" +
                            "允许程序设备型号\n" +
                            "允许程序终端制造厂商\n" +
                            "允许程序终端设备操作系统版本\n" +
                            "允许程序时区和网络状态（WiFi 等）\n" +
                            "\n" +
                            "\n" +
                            "SDK用途：为了便于终端用户拍摄照片、视频和上传、分享图片、视频信息，为了更精确地辅助开发者进行移动游戏数据分析\n" +
                            "\n" +
                            "SDK厂商信息：易玩（上海）网络科技有限公司\n" +
                            "\n" +
                            "适用范围：TAPTAP渠道包\n" +
                            "\n" +
                            "具体信息参阅TAPTAP SDK隐私政策链接：\n" +
                            "https://developer.taptap.com/docs/sdk/start/agreement/\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "1.3.收集和使用信息的例外和特殊情况\n" +
                            "\n" +
                            "1.3.1例外情况\n" +
                            "\n" +
                            "根据相关法律法规及国家标准，以下情形中，我们或我们合作的第三方平台可能会收集、使用您的相关个人信息而无需征求您的授权同意：\n" +
                            "\n" +
                            "1）与国家安全、国防安全等国家利益直接相关的；与公共安全、公共卫生、公共知情等重大公共利益直接相关的；\n" +
                            "\n" +
                            "2）与犯罪侦查、起诉、审判和判决执行等直接相关的；\n" +
                            "\n" +
                            "3）出于维护您或其他个人的生命、财产、声誉等重大合法权益但又很难得到本人同意的；\n" +
                            "\n" +
                            "4）所收集的个人信息是您自行向社会公众公开的；\n" +
                            "\n" +
                            "5）从合法公开披露的信息中收集个人信息的，如合法的新闻报道、政府信息公开等渠道；\n" +
                            "\n" +
                            "6）根据您要求签订和履行合同所必需的；\n" +
                            "\n" +
                            "7）用于维护所提供的产品或服务的安全稳定运行所必需的，例如发现、处置产品或服务的故障；\n" +
                            "\n" +
                            "8）出于公共利益开展统计或学术研究所必要，且其对外提供学术研究或描述的结果时，对结果中所包含的个人信息进行去标识化处理的；\n" +
                            "\n" +
                            "9）法律法规规定的其他情形。\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "1.3.2特殊情况\n" +
                            "\n" +
                            "请您理解，我们及我们合作的第三方平台向您提供的功能和服务是不断更新和发展的，如果我们提供的某一功能或服务需要获取新的权限而未在前述说明中，我们会在APP中通过弹窗的方式另行提示您选择是否授权，并在APP的隐私政策中进行更新与说明；如果第三方平台提供的某一功能或服务需要获取您新的权限，第三方平台可能会在其发布的隐私政策中进行更新与说明，如您想要了解第三方平台获取您权限的最新情况，您可以查询第三方平台最新的隐私政策。\n" +
                            "\n" +
                            "二、如何使用cookie或同类技术\n" +
                            "\n" +
                            "2.1. Cookie或同类技术是互联网中普遍使用的技术。当您体验、登录、使用我们的APP时，我们或我们合作的第三方平台可能会使用相关技术向您的设备发送一个或多个 Cookie或匿名标识符，以收集和存储您访问、使用本APP时的信息，用于分析您使用我们APP的偏好情况，从而优化用户体验。我们承诺，不会将 Cookie用于本隐私政策所述目的之外的任何其他用途。\n" +
                            "\n" +
                            "2.2. 我们在使用Cookie或同类技术时会严格遵守移动互联网应用安全相关法律法规的规定，并提供有效的安全措施以保护您的个人信息。如您想要详细了解我们合作的第三方平台如何使用Cookie或同类技术，您可以查阅第三方平台的隐私政策。\n" +
                            "\n" +
                            "三、如何共享、转让、披露您的个人信息\n" +
                            "\n" +
                            "我们将严格遵守相关法律法规，对您的个人信息予以保密，不会将您的个人信息出售给第三方。我们仅会在以下情况下，处于合法、正当、必要、特定、明确的目的，且采取符合业界标准的安全防护措施的前提下共享、转让、披露您的个人数据。用于共享、转让、披露的个人信息是去标识化处理后的信息，且共享第三方无法重新识别此类信息的自然人主体。\n" +
                            "\n" +
                            "3.1 共享\n" +
                            "\n" +
                            "1） 事先获得您明确的同意或授权；\n" +
                            "\n" +
                            "2） 根据适用的法律法规规定，或基于司法或行政主管部门的强制性要求进行提供；\n" +
                            "\n" +
                            "3） 在法律法规允许的范围内，为维护您或其他用户或其他个人的生命、财产等合法权益或是社会公共利益而有必要提供；\n" +
                            "\n" +
                            "4） 应您的监护人的合法要求而提供您的信息；\n" +
                            "\n" +
                            "5） 根据与您签署的相关协议（包括服务协议）或其他的法律文件约定而提供；\n" +
                            "\n" +
                            "6） 可能会基于您的相应授权将您的个人信息与关联方共享。但只会共享必要的个人信息，且受本隐私政策所述目的之约束。关联方如要改变个人信息的处理目的，将适时向您征得明示同意。\n" +
                            "\n" +
                            "\n" +
                            "3.2 转让\n" +
                            "\n" +
                            "1） 事先获得您明确的同意或授权；\n" +
                            "\n" +
                            "2） 根据适用的法律法规、法律程序的要求、强制性的行政或司法要求而必须进行提供；\n" +
                            "\n" +
                            "3） 根据与您签署的相关协议（包括服务协议）或其他的法律文件约定而提供；\n" +
                            "\n" +
                            "4） 在涉及收购、兼并、破产清算、重组等变更时，如涉及到个人信息转让，会要求新的持有您个人信息的公司或组织继续履行本隐私政策项下的责任和义务。如变更后的主体需变更个人信息使用目的，我们会要求其事先获得您的明示同意。\n" +
                            "\n" +
                            "\n" +
                            "3.3 公开披露\n" +
                            "\n" +
                            "1） 根据您的需求，在您明确同意的披露方式下披露您所指定的个人信息；\n" +
                            "\n" +
                            "2） 根据法律、法规的要求、行政或司法机关的强制性要求，我们可能会公开披露您的个人信息。当收到上述披露请求时，我们会依法要求请求方出具相关法律文件，如传票或调查函等。我们会慎重审查每一披露请求，以确保该等披露请求符合相关法律规定。在法律法规许可的前提下，我们会对包含披露信息的文件进行加密保护。\n" +
                            "\n" +
                            "\n" +
                            "四、如何存储您的个人信息\n" +
                            "\n" +
                            "4.1.  我们仅在本隐私政策所述目的所必需期间和法律法规要求的最短时限内储存您的个人信息。如我们终止服务或运营，我们及我们合作的第三方平台将及时停止继续收集您个人信息的活动，同时会遵守相关法律法规要求提前向您通知，并在终止服务或运营后对您的个人信息进行删除或匿名化处理，但法律法规或监管部门另有规定的除外。\n" +
                            "\n" +
                            "4.2.  我们在中华人民共和国境内运营中收集和产生的个人信息，储存在中华人民共和国境内，以下情形除外：\n" +
                            "\n" +
                            "1） 法律法规有明确规定；\n" +
                            "\n" +
                            "2） 获得您的授权同意；\n" +
                            "\n" +
                            "3） 目前我们不会将上述信息传输至境外，如果我们向境外传输，我们将会遵循相关国家规定或者征求您的同意。\n" +
                            "\n" +
                            "4） 针对以上情形，我们会确保依据本隐私政策及国家法律法规要求对您的个人信息提供足够的保护。\n" +
                            "\n" +
                            "\n" +
                            "五、如何保护您的个人信息\n" +
                            "\n" +
                            "5.1. 我们将采用严格的安全制度以及行业通行的安全技术和程序来确保您的个人信息不被丢失、泄露、毁损或滥用。\n" +
                            "\n" +
                            "5.2. 我们的服务采取同行业要求水平的加密技术、匿名化处理等合理手段对您的个人信息进行加密保存，并通过隔离技术进行隔离。我们还会采用严格的数据访问权限控制和多重身份认证技术保护个人信息，避免数据被违规使用。\n" +
                            "\n" +
                            "5.3. 我们通过建立数据安全管理规范、采用严格的数据访问权限控制等方式加强员工的安全意识以及对于保护信息重要性的认识。\n" +
                            "\n" +
                            "5.4. 我们仅允许有必要知晓这些信息的人员访问个人信息数据，并为此设置了严格的访问权限控制和监控机制。我们同时要求可能接触到您的个人信息的所有人员履行相应的保密义务。如果未能履行这些义务，可能会被追究法律责任或被中止与我们的合作关系。\n" +
                            "\n" +
                            "5.5. 我们将采取一切合理可行的措施，确保不收集与我们的APP服务无关的个人信息。\n" +
                            "\n" +
                            "5.6. 互联网环境并非百分之百安全，我们会尽力保护您个人信息的安全性。当您的个人信息出现泄露、损毁或丢失等安全事件时，我们将按照法律法规的要求，及时向您告知：安全事件的基本情况和可能的影响、我们已采取或将要采取的处置措施、您可自主防范和降低风险的建议、对您的补救措施等。我们同时将及时将事件相关情况以邮件、信函、电话、推送通知等方式告知您，难以逐一告知信息主体时，我们会采取合理、有效的方式发布公告。同时，我们还将按照监管部门要求，主动上报信息安全事件的处置情况。\n" +
                            "\n" +
                            "5.7. 您通过付款的方式获取我们APP相关的虚拟产品时，将通过第三方付款服务商进行交易。届时您不可避免的要向交易对方或潜在的交易对方披露自己的信息，如联络方式、银行账户或者邮箱等。请您妥善保护自己的信息，仅在必要的情形下向他人提供。\n" +
                            "\n" +
                            "5.8. 如果我们监测到您将我们的APP及服务以及相关信息用于欺诈或非法目的，我们将会采取相应措施，包括但不限于中止或终止您使用我们的APP或服务。\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "六、如何管理您的个人信息\n" +
                            "\n" +
                            "6.1. 访问、更新和删除个人信息\n" +
                            "\n" +
                            "我们非常重视您对个人信息管理的权利。您可根据我们APP内的指引，在APP内或在APP中接入的第三方服务中访问、更新和删除您的个人信息。在访问、更新和删除前述信息时，我们可能会要求您进行身份验证，以保障信息安全。\n" +
                            "\n" +
                            "6.2. 注销账号\n" +
                            "\n" +
                            "如您想要注销APP账号，您可以按照我们APP中的指引提交账号注销申请，或者通过我们在本隐私政策第九条中所列明的联系方式联系我们，我们将详细的向您告知如何注销APP账号。\n" +
                            "\n" +
                            "6.3. 除法律法规另有规定，当您更新、删除您的个人信息或申请注销帐号时，我们可能不会立即从备份系统中更新或删除相应的信息，但会在备份更新时更新或删除这些信息。\n" +
                            "\n" +
                            "\n" +
                            "七、自启动和关联启动说明\n" +
                            "7.1  为确保本应用处于关闭或后台运行状态下可以正常接收到信息，本应用 可能 须使用（自启动）能力，将存在一定频率通过系统发送广播唤醒本应用自启动或关联启动行为，是因实现功能及服务所必要定。\n" +
                            "7.2  当你退出应用时，应用能够正常收到信息，所有会运行广播信息唤醒程序\n" +
                            "\n" +
                            "八、未成年人使用条款\n" +
                            "\n" +
                            "8.1.  若您是未满18周岁的未成年人，在使用我们的APP及相关服务前，应在您的父母或其他监护人监护、指导下共同阅读并同意本隐私政策。\n" +
                            "\n" +
                            "8.2.  我们根据国家相关法律法规的规定保护未成年人的个人信息，只会在法律允许、父母或其他监护人明确同意或保护未成年人所必要的情况下收集、使用、储存、共享、转让或披露未成年人的个人信息；如果我们发现在未事先获得可证实的父母同意的情况下收集了未成年人的个人信息，则会设法尽快删除相关信息。\n" +
                            "\n" +
                            "8.3.  若您是未成年人的监护人，当您对您所监护的未成年人的个人信息有相关疑问时，请通过本隐私政策公示的联系方式与我们联系。 \n" +
                            "\n" +
                            "九、如何联系我们\n" +
                            "\n" +
                            "9.1.  我们非常尊重每一位用户的隐私，并竭力保护用户的个人信息，如果您对本隐私政策有任何疑问、意见或建议，欢迎在工作日时间9:00-18:00联系我们，我们会尽快做出回复。\n" +
                            "\n" +
                            "客服邮箱：service@studio.example\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            " ");
            // Because the dialog is cancelable, the Back key closes it without running either
            // listener. No flag is written and GDTAdsManager is not initialized for this run, so
            // the next show call reads true again and repeats the dialog.
            builder.setCancelable(true);
            // Decline path. It writes nothing to preferences, so a refusal is never stored, and
            // the next launch starts from the default of true and asks again.
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining the policy ends the app process.
                    dialog.dismiss();
                    // dismiss runs first so the dialog is closed normally. killProcess on the
                    // app's own pid then ends the process, so GDTAdsManager is never initialized
                    // on this path and no later code in the process runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            // Accept path. It is the only place that records consent, and the only way the consent
            // branch reaches GDTAdsManager init.
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Uses the base preferences captured from show. The anonymous class can
                    // reference that local because it is effectively final.
                    SharedPreferences.Editor editor = base.edit();
                    // show tests this false value, so every later show call takes the else branch
                    // and skips the dialog entirely.
                    editor.putBoolean("isFirstStart", false);
                    // commit writes synchronously and returns a success boolean that is ignored
                    // here. Because the write happens before init, consent is already on disk when
                    // GDTAdsManager starts, so a failure inside init still leaves consent recorded
                    // for the next launch.
                    editor.commit();
                    // Reads the static field, not the show parameter. If show ran again with a
                    // different activity before this click, the newer activity is the one passed
                    // to init.
                    GDTAdsManager.getInstance().init(PrivacyManager.mact);
                }
            });
            // Returns at once. The button listeners run later on the UI thread, when the user
            // presses a button.
            builder.show();
        }
        else {
                // Consent was stored on an earlier run. The parameter here is the same object just
                // assigned to the static field, so either one would give the same argument.
                GDTAdsManager.getInstance().init(mact);
        }

    }
}

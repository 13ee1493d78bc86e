/*
 * Collects the names of remote-config keys and their default values, many of them JSON text held
 * as string constants, and adds a few package-private static helpers that turn config or resources
 * into usable values. obtainDefaultCfg builds a map from key to default value, with each value a
 * String, Integer, Long or Boolean. It reads the package name and the tab-tag value when it is
 * called. getWAGroupLinks and getProWAGroupLinks read a JSON array string from a
 * FirebaseRemoteConfig through RemoteConfigProxy. If reading or parsing fails, each falls back to
 * one built-in link, and that link matches the default seeded for the same key. getEmotionTextList
 * picks a string-array resource by emotion name, and getLangFromCountryMap looks up the device's
 * country in DEFAULT_COUNTRY_MAP. Both swallow their exceptions and return an empty list or null.
 */
package com.bratelio.sticker.data.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.calrolin.common.lang.ObjectStore;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.data.config.value.DefaultValue;
import com.bratelio.sticker.data.config.value.LanguageDefaultValue;
import com.bratelio.sticker.superman.core.RemoteConfigProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A key declared here only has a default if obtainDefaultCfg puts it into its map, so adding a
 * constant alone gives the key no default. Many keys below have no entry there.
 */
public class ConfigHelper {
    private static final String TAG = "ConfigHelper";
    /**
     * key
     */
    public static final String JOIN_TO_WHATSAPP_GROUP_KEY = "join_to_whatsapp_group";
    /**
     * Each group-link key holds a JSON array of link strings and is read by its own helper below.
     * obtainDefaultCfg seeds each with a one-element array whose link matches that helper's catch
     * fallback.
     */
    public static final String JOIN_TO_PRO_WHATSAPP_GROUP_KEY = "join_to_whatsapp_group_pro";
    /**
     * obtainDefaultCfg fills this key from the context's package name each time it runs, not from
     * a constant, so the default follows the package the code runs in.
     */
    public static final String ANDROID_PACKAGE_KEY = "android_package";
    //下载数限制
    public static final String MAX_PACK_DOWNLOAD_COUNT_KEY = "max_pack_download_count";
    /**
     * obtainDefaultCfg puts no entry under IOS_LINK_KEY.
     */
    public static final String IOS_LINK_KEY = "ios_link";
    //6大家族
    public static final String APP_FAMILY_KEY = "app_family";
    //内容语言
    public static final String CONTENT_LANG_KEY = "content_lang";
    /**
     * In obtainDefaultCfg, BRAND_TYPE_KEY defaults to the Integer 0 and WA_TO_DOWNLOAD_KEY to
     * Boolean true.
     */
    public static final String BRAND_TYPE_KEY = "brand_type";
    public static final String WA_TO_DOWNLOAD_KEY = "wa_to_download";
    /**
     * FLASH_TIME_KEY is seeded with the Long 8000L. It is one of four Long defaults in the map,
     * with API_EXPIRE_TIME and the two session-push timing keys; the other numeric defaults are
     * boxed as Integer.
     */
    public static final String FLASH_TIME_KEY = "flash_time";

    //页面切换广告展示频率
    public static final String PAGE_CHANGE_AD_RATE = "page_change_ad_rate";
    /**
     * PAGE_CHANGE_AD_RATE defaults to the Integer 0. PAGE_CHANGE_AD_BEGIN and PRESET_TAG_KEY get
     * no entry in obtainDefaultCfg.
     */
    public static final String PAGE_CHANGE_AD_BEGIN = "page_change_ad_begin";
    public static final String PRESET_TAG_KEY = "preset_tag";
    //main quit合并广告
    public static final String COMBINE_MAIN_QUIT_AD_POS_KEY = "combine_main_quit_ad_pos";
    //插屏ltv分层
    public static final String AD_LTV_THRESHOLD_KEY = "ad_ltv_threshold";

    /**
     * obtainDefaultCfg seeds the common, feed and position keys through string literals with the
     * same text as these constants. Position uses DEFAULT_AD_POS_CONF; common and feed use inline
     * copies of DEFAULT_AD_COMMON_CONF and DEFAULT_AD_FEED_CONF. Nothing is put under
     * AD_INTERVAL_CONF_KEY.
     */
    public static final String AD_COMMON_CONF_KEY = "ad_common_conf";
    public static final String AD_FEED_CONF_KEY = "ad_feed_conf";
    public static final String AD_INTERVAL_CONF_KEY = "ad_interval_conf";
    public static final String AD_POS_CONF_KEY = "ad_pos_conf";

    /**
     * Seeded as the Integer 0 through the literal "ad_qd1_style" rather than through this
     * constant.
     */
    public static final String AD_QD1_STYLE = "ad_qd1_style";

    //广告分组
    public static final String AD_USER_GROUP_KEY = "ad_user_group_conf";

    //stb1广告位置
    public static final String AD_STB1_POS = "ad_stb1_pos";

    //pdn2 广告
    public static final String AD_PACK_DETAIL_NATIVE_ENABLE = "ad_pdn2_enable";

    /**
     * obtainDefaultCfg puts no entry for TAICHI_30_VALUE or AD_STB1_POS.
     */
    public static final String TAICHI_30_VALUE = "taichi30_value";

    /**
     * AD_MAIN_QUIT_REVERSE and AD_PACK_DETAIL_NATIVE_ENABLE are both seeded false through literals
     * equal to their text. KEY_FLASH_UI_STYLE gets no entry.
     */
    public static final String AD_MAIN_QUIT_REVERSE = "ad_main_quit_reverse";
    public static final String KEY_FLASH_UI_STYLE = "flash_ui_style";


    /**
     * Defaults to DEFAULT_CMP_CONFIG, an empty JSON object.
     */
    public static final String KEY_CMP = "cmp";

    //表情包样式
    public static final String STICKER_TAB_TAGS = "sticker_tab_tags";

    /**
     * Seeded as the Integer 3.
     */
    public static final String PACK_DETAIL_COLUMNCOUNT = "pd_column_count";

    //sticker和pack详情是否有动画背景
    public static final String STICKER_WITH_BG = "sticker_with_bg";
    //条款勾选
    public static final String TOS_CHECKED = "tos_checked";
    //详情页关闭功能
    public static final String PACK_DETAILS_SWITCH = "pack_details_switch";
    /**
     * API_BUCKET is seeded with a literal equal to DEFAULT_API_BUCKET. API_EXPIRE_TIME uses
     * DEFAULT_API_EXPIRE_TIME, boxed as a Long.
     */
    public static final String API_BUCKET = "api_bucket";
    public static final String API_EXPIRE_TIME = "api_expire_time";
    //文字贴图
    public static final String MEME_TEXT = "meme_text";

    /**
     * No named constant holds these two defaults; obtainDefaultCfg inlines them. The HTTP one is
     * an object with host, version, audit, timeout and retry. The socket one has host and three
     * reconnection fields.
     */
    public static final String HTTP_APIS_CONF = "http_apis";
    public static final String WSS_APIS_CONF = "wss_apis";
    //新入口入口
    public static final String APP_ENTRANCE_CONF = "app_entrance";

    //分享贴纸包入口
    public static final String APP_SHARE_CONFIG = "app_share_config";
    /**
     * Defaults to DEFAULT_GROUP_INFO, a JSON object with an id and two link fields.
     */
    public static final String GROUP_CONF = "group";
    /**
     * These four boolean keys all default to false in obtainDefaultCfg. ANIM_VERSIONS, declared
     * among them, gets no entry.
     */
    public static final String HD_TAB_SHOW_ENABLE = "hd_tab_show_enable";
    public static final String ALLOW_REWARDS = "allow_reward";
    public static final String SUPPORT_ANIM = "support_anim";
    public static final String ANIM_VERSIONS = "anim_versions";
    public static final String POP_BANNER_ENABLE = "pop_banner_enable";

    /**
     * Defaults to DEFAULT_FEATURE_SWITCH_CONF. All its flags are false except the integer
     * wa_load_flag, which is 1.
     */
    public static final String FEATURE_SWITCH = "feature_switch";

    /**
     * PKG_INSTALL_DETECT is seeded with an inline copy of DEFAULT_PKG_INSTALL_DETECT_CONF, an
     * object mapping package names to short labels. KEY_FLASH_NOTI_REQUEST_COUNT takes the String
     * "1", not a number.
     */
    public static final String PKG_INSTALL_DETECT = "pkg_install_detect";
    public static final String KEY_FLASH_NOTI_REQUEST_COUNT = "flash_noti_request_count";

    /**
     * USER_LIFETIME_DIMENSION defaults to the Integer 24 and APP_RATE_CONTROL to 0.
     */
    public static final String USER_LIFETIME_DIMENSION = "user_lifetime_dimension";
    public static final String APP_RATE_CONTROL = "app_rate_control";

    /**
     * FEED_BACK_EMAIL and OFFICE_CONTACT are seeded with literals; the contact value is a JSON
     * object with four fields. ARTIS_EMAIL gets no entry, and DEF_ARTIS_EMAIL is not put into the
     * map.
     */
    public static final String FEED_BACK_EMAIL = "feedback_email";
    public static final String OFFICE_CONTACT = "office_contact";
    public static final String ARTIS_EMAIL = "artist_email";
    // 分享
    public static final String SHARE_FUNCTION_LIST = "share_function_list";


    /**
     * Both open-times keys take their defaults from ConfigLoaderDefaultValue, not from constants
     * in this class.
     */
    public static final String PD_OPEN_TIMES = "pd_open_times";

    /**
     * Both spread keys default to the empty string. ARTIST_BANNER_LINK uses
     * DEFAULT_ARTIST_BANNER_LINK, and EVENT_CONF uses DEFAULT_EVENT_CONF, an object with an empty
     * exclude array.
     */
    public static final String SD_SPREAD = "sd_spread";
    public static final String SD_SPREAD_DIY = "sd_spread_diy";
    public static final String ARTIST_BANNER_LINK = "artist_banner_link";
    public static final String EVENT_CONF = "event_conf";

    public static final String SD_OPEN_TIMES = "sd_open_times";

    /**
     * Both PGC info keys default to Boolean false.
     */
    public static final String SD_PGC_INFO = "sd_pgc_info";
    public static final String PD_PGC_INFO = "pd_pgc_info";

    /**
     * Both send-queue keys default to the empty string through DEFAULT_SD_SEND_QUEUE and
     * DEFAULT_SPD_SEND_QUEUE. MAKER_RESULT_SEND_QUEUE also gets an empty string, given as a
     * literal.
     */
    public static final String SD_SEND_QUEUE = "sd_send_queue";
    public static final String SPD_SEND_QUEUE = "spd_send_queue";

    public static final String MAKER_RESULT_SEND_QUEUE = "maker_result_send_queue";

    /**
     * Seeded with a literal false, which equals DEFAULT_HDSTICKER_RECOMMEND_ENABLE.
     */
    public static final String HDSTICKER_RECOMMEND_ENABLE = "hdsticker_recommend_enable";

    /**
     * Defaults to DEFAULT_DERIVATIVE_V4_CONFIG. SEARCH_TAG_ENABLE and KIT_CENTER_CONTENT_CONFIG
     * after it get no entry.
     */
    public static final String KEY_APP_DERIVATIVE_V4 = "app_derivative_v4";

    public static final String SEARCH_TAG_ENABLE = "search_tag_enable";

    public static final String KIT_CENTER_CONTENT_CONFIG = "kit_center_content_config";
    /**
     * The four session-push keys are all seeded. Their defaults are a JSON object with enable and
     * interval, a JSON array of package names, and the two static long fields, boxed into the map
     * when it is built. REMOTE_CONFIG_WA_COUNT_LIMT gets no entry.
     */
    public static final String KEY_WA_SESSION_PUSH = "wa_session_push";
    public static final String KEY_WA_SESSION_PUSH_APPS = "wa_session_push_apps";
    public static final String KEY_WA_SESSION_PUSH_APPS_INTERVAL = "wa_session_push_apps_interval";
    public static final String KEY_WA_SESSION_PUSH_DISMISS = "wa_session_push_dismiss";
    public static final String REMOTE_CONFIG_WA_COUNT_LIMT = "remote_config_wacount_limit";

    /**
     * NGALLERY_CONFIG and MAKER_TOOL_CONFIG get JSON defaults, and GESTURE_GUIDE_CONFIG gets the
     * empty DEFAULT_GUESTURE_CONFIG. LIST_NGALLERY_CONFIG gets no entry.
     */
    public static final String LIST_NGALLERY_CONFIG = "list_ngallery_config";
    public static final String NGALLERY_CONFIG = "ngallery_config";
    public static final String MAKER_TOOL_CONFIG = "maker_tool_config";
    public static final String GESTURE_GUIDE_CONFIG = "gesture_guide_config";

    /**
     * Defaults to the empty DEFAULT_TOOL_TOOL_PERSONAL_PATH_FILTER. MAKER_TOOL_ICON_STYLE below
     * gets no entry.
     */
    public static final String TOOL_TOOL_PERSONAL_PATH_FILTER = "tool_personal_path_filter";

    public static final String MAKER_TOOL_ICON_STYLE = "maker_tool_icon_style";


    /**
     * USER_ERASEUSER_CONFIG defaults to true and KEY_STICKER_FLOAT_VIEW_NEW to false.
     * KEY_PUSH_PREFETCH_ENABLE and TENOR_V2_API_KEY get no entry.
     */
    public static final String USER_ERASEUSER_CONFIG = "user_eraseuser_config";
    public static final String KEY_STICKER_FLOAT_VIEW_NEW = "sticker_float_view_new";
    public static final String KEY_PUSH_PREFETCH_ENABLE = "push_prefetch_enable";
    public static final String TENOR_V2_API_KEY = "tenor_v2_api_key";

    /**
     * KEY_SP_IMAGE_FIXED and KEY_MAIN_QUIT_CONFIG default to the Integer 0. MAKER_EMOJI_MEME_LIST
     * defaults to DEFAULT_EMOJI_MEME_LIST.
     */
    public static final String KEY_SP_IMAGE_FIXED = "sp_image_fixed";
    public static final String MAKER_EMOJI_MEME_LIST = "maker_emoji_meme_list";
    public static final String KEY_MAIN_QUIT_CONFIG = "main_quit_config";

    /**
     * None of these five prefixed strings is put into obtainDefaultCfg's map, either as a key or
     * as a value.
     */
    public static final String PGC_INVITE_ARTIST_BANNER_STYLE = "pgc_invite_artist_banner_style";
    public static final String PGC_INVITE_ARTIST_BANNER_STYLE_DEF = "pgc_invite_artist_banner_style_def";
    public static final String PGC_INVITE_ARTIST_BANNER_STYLE_A = "pgc_invite_artist_banner_style_a";
    public static final String PGC_INVITE_ARTIST_BANNER_STYLE_B = "pgc_invite_artist_banner_style_b";
    public static final String PGC_INVITE_ARTIST_BANNER_STYLE_C = "pgc_invite_artist_banner_style_c";

    /**
     * obtainDefaultCfg seeds none of the keys from here to KEY_TOP_WORD_STYLE.
     */
    public static final String KEY_LONG_PRESS_CONFIG = "long_press_config";

    public static final String KEY_SEARCH_TAB_CONFIG = "search_tab_config";

    //mini 详情页快速制作工具条
    public static final String KEY_MAKE_PACK_TOOLS_BAR = "make_pack_tools_bar_config";

    public static final String KEY_OPEN_SMOOTH_TO_RECOMMEND = "open_smooth_to_recommend";

    public static final String KEY_OPEN_SEARCH_STICKER_TAB_HEADER = "open_search_sticker_tab_header";


    public static final String KEY_TOP_WORD_STYLE = "top_word_style";
    /**
     * default
     */
    public static final String DEFAULT_SHARE_LINK = "https://share.example";
    /**
     * JSON object with enable false and interval 60; used as the default for KEY_WA_SESSION_PUSH.
     */
    public static final String DEFAULT_WA_SESSION_PUSH = "{\"enable\":false,\"interval\":60}";
    /**
     * JSON array of package-name strings, kept in order, used as the default for
     * KEY_WA_SESSION_PUSH_APPS.
     */
    public static final String DEFAULT_WA_SESSION_PUSH_APPS = "[\"com.dratetia.textsticker\",\"com.style.sticker\",\"com.stickerstudio.text\",\"com.dratetia.personal\",\"com.style.personal\",\"com.telegramsticker.tgsticker\",\"com.stickerstudio.sticktok\",\"com.wastickerkit.stickerkit\"]";
    public static final String DEFAULT_CMP_CONFIG = "{}";
    /**
     * These two fields are static but not final. obtainDefaultCfg boxes whatever they hold when it
     * runs, so reassigning them before the call changes the defaults in the returned map.
     */
    public static long DEFAULT_WA_SESSION_PUSH_APPS_INTERVAL = 120L;
    public static long DEFAULT_WA_SESSION_PUSH_DISMISS = 60L;
    /**
     * JSON object with an id and two link fields, used as the GROUP_CONF default.
     */
    public static final String DEFAULT_GROUP_INFO = "{\"id\":\"0gjDNlwTwzca7oAt2s71\",\"waLink\":\"https://chat.whatsapp.com/ExampleGroupLinkA\",\"fbLink\":\"https://www.facebook.com/groups/000000000000000\"}";
    /**
     * Empty string, used as the default for TOOL_TOOL_PERSONAL_PATH_FILTER.
     */
    public static final String DEFAULT_TOOL_TOOL_PERSONAL_PATH_FILTER = "";
    /**
     * JSON array of short phrases. obtainDefaultCfg puts an identical literal under MEME_TEXT
     * instead of this constant, so editing this text does not change that map entry.
     */
    public static final String DEFAULT_MEME_TEXT = "[\"Hello Guys\",\"YOU ARE THE BEST\",\"Correct!\",\"I HEAR U\",\"MUCH LOVE\",\"I LOVE YOU\",\"Excuse ME?\",\"LET ME SEE\",\"WHO IS TALKING\",\"I WON'T SAY ANYTHING!\",\"EXCELENTE\",\"THANK YOU\",\"LAST WARNING\",\"PLESS YOU\",\"HOAX!!\",\"PLEASE\",\"PAUSE\",\"GIVE ME FIVE!\",\"Good Morning everyone\",\"Sorry\",\"NO\",\"ONE LOVE!\",\"FOR REAL\uff1f\",\"be careful\",\"YOU ARE MY BROTHER\",\"YOU'RE SWEET!\"]";
    /**
     * DEFAULT_MEME_TEXT_3 and DEFAULT_MEME_TEXT_4 have the same JSON array-of-strings shape as
     * DEFAULT_MEME_TEXT. Neither is put into obtainDefaultCfg's map.
     */
    public static final String DEFAULT_MEME_TEXT_3 = "[\"APAGOU MAS EU Vi\",\"Mentindo ne\",\"Oooooooo\",\"Acho que vc tem problema\",\"Eu acho que tu queima\",\"Te amo\",\"Que bicho burro\",\"T\u00f4 nem a\u00ed\",\"All que odioo\",\"Bom dia\",\"Bom noite\",\"Boa tarde\",\"A paz do senhor\",\"God bless you\",\"am\u00e9m\",\"Thanks\",\"Sorry\",\"Hi\",\"Ok\",\"No\",\"Like\",\"Oiie!!\",\"O que Foi\",\"Adolo!\",\"BLZ\",\"Foge\",\"Hoje eu acordei com vontade de dormir\",\"Saudade\",\"Vc mora aqui\",\"Ah que amor..\",\"Oh pra tu..\",\"Eu to so observando\",\"To aqui pra te ouvir\",\"Te quero amor\",\"A paz de deus\",\"Ai que tudo\",\"Hahahahaha\",\"Linda\",\"Beijim pra tu\",\"Te quero pra mim\",\"VC e um amor\",\"Ah pronto\",\"Vc usou alguma erva hj?\",\"Corre !!!\",\"Sei\",\"Que isso amorzinho\",\"Eu tih amuse mil milh\u00f5es\",\"Eu te amo muito\",\"Eu amo vc\",\"Coisa mais fofa mudos\",\"I love you\",\"Eu te amo mil milh\u00f5es\",\"Todo meu amor pra vc\",\"Te adoro\",\"Eu te amo\",\"Nossa que lixo\",\"Beijo pra vc\",\"Quieto\",\"Oi group\",\"Poxa vida\",\"To do olho em vc\",\"Xelim pah tuh\",\"to na \u00e1rea\",\"Te adoroo!!!\",\"Humm !\",\"Ei tu e??\",\"Aham\",\"Oooooh\",\"Me beija que passa\",\"Bora !!\",\"Tu bebeu foi abestalhado\",\"Se ficar puto e pior\",\"Quero nem ver\",\"Coitada\",\"E ai, sai?\",\"Eu sou seu\",\"Ola grupo cheguei\",\"pra voc\u00ea\",\"Tu n\u00e3o \u00e9 gente\",\"Eu so dificil\",\"Beijos\",\"Oiiiiieeee\",\"Agora parece que piorou\",\"Adoro!\",\"Eu acho que n\u00e3o\",\"Aqui ooo\",\"Boom!!\",\"Arrasou!!\",\"E forte!\",\"Ola!\",\"D\u00e1 pra parar\",\"Que amor\",\"Bom dia grupo\",\"Jesus te ama\",\"Ai meu cu\",\"Oh no\",\"Jajajaja\",\"Tome tipo drag\u00e3o\",\"Muito bem!\",\"Paz\",\"Tem cuscuz ai?\",\"TROUXA!\",\"Te adoro\",\"Hoooooo!!!\",\"n\u00e3o vou n\u00e3o\",\"Tchau\",\"Menos ta\",\"Pra vc\",\"Feliz s\u00e1bado\",\"Me da\",\"Cerveja?\",\"kkkk... Morri\",\"Monte de beijinhos\",\"Nem sei\",\"Muito obrigada!\",\"Chega !!\",\"Aqui ta\",\"Nossa!!\",\"Oi gatinha\",\"Se cuida\",\"Tem cuscuz?\",\"Ta bom...\",\"Gratidao\",\"Paz e amor\",\"Aff\",\"Aqui E\",\"Triste\",\"Sdds meu nen\u00ea\",\"Que baixaria\",\"Happy Birthday\",\"E golpe!\",\"Chupa\",\"Mia\",\"Pica\",\"Por favor\",\"Ta doida!?\",\"Mais que...\",\"Ai q lindo\",\"EITA\",\"Nao\",\"Rindo ate\",\"Oxi\",\"Sai\",\"Me respeita\",\"Que doideira\",\"Eu ja vi\",\"RI RI RI\",\"Top\",\"Complicado\",\"Nossa\",\"Que\",\"Lixo\",\"kiloguraa\",\"Besoso\",\"NOSSAAA\",\"Coisa linda\",\"Essa aqui\",\"Beleza mano!!\",\"BRIGA!\",\"Cheguei\",\"Okay\",\"Pode\",\"Vai Grita?\",\"Cuida de mim!!!\",\"Irresistivel\",\"Serio?\",\"Melhor\",\"Fake\",\"Me deixa\",\"OTO\",\"Ta em shock??\",\"Se liga\",\"Aff\",\"Bora povo!!!\",\"Obrigado\",\"Sapatao\",\"Eu to calma\",\"AMOR\",\"Eeeiii!!!\",\"Pra vc!\",\"Pallaaaa!!\",\"Verdade\",\"Deculpe\",\"Saudades\",\"rsrs...\",\"Tchau\",\"Tedio\",\"O LOCO!\",\"Onwww\",\"Ta dboa\",\"Hummmmmmm\",\"Pessoal\",\"Ebaaa\",\"Gostei\",\"Jura\",\"Serio\",\"AZIDEIA\",\"JAMO\",\"JUNTO\",\"Oi gatinha\",\"Qui sono\",\"Rindo mas de mascara\",\"Fica com deus\",\"Kopi\",\"permisi...\",\"Avimaria!\",\"Lasqueira\",\"Para ti\",\"Que fofin!\",\"ITI MALIA\",\"Continue\",\"Por favor, pare!\",\"VAI TRABALHA!\",\"Delicia\",\"Valeeei-me\",\"Suma daqui\",\"Gostei nao\",\"Acorda gente\",\"Estou aqui!\",\"PUTS!\",\"HOJE\",\"TEM\",\"OM GILA YA\",\"BODO!!!\",\"WADUH\",\"SODOK\",\"BJU\",\"Qui aconteceu?!\",\"Deixe de onda\",\"Rachando de rir!!!\",\"Menos\",\"Bora!\",\"Ate Logo!\",\"Tenha um\",\"PARABENS!!\",\"FIM DE PAPO\",\"Te quiero\",\"Ai lasco\",\"Uauh que lindo\",\"Estou bem!\",\"Como uai\",\"Estou bem, e doce?\",\"Sextouuu\",\"Digo e nada!\",\"lindeza!!!\",\"Shhh..\",\"Meu deus!\",\"omen!..\",\"Ta bom ent\u00e3o...\",\"Ainn como eu te amo!\",\"Se joga\",\"Que fome!\",\"Legal\",\"Beleza\",\"E isso ai\",\"Amei\",\"Nossa\",\"Boa sorte\",\"De novo isso!?\",\"Nao creio!\",\"Chocada\",\"Insensivel\",\"Fazer o q?\",\"Muito triste\",\"Megoei\",\"Nao gostei\",\"Nem ligo\",\"Combinado\",\"Tudo bem?\",\"Ta doido!?\",\"Triste\",\"Que friooooo\",\"Oi amo\",\"E pra ficar em casa\",\"Sai do zap\",\"HUMMM!\",\"TEXT ME!\",\"Que Foi Criatura?\",\"Como assim?\",\"Fica a dica\",\"Repete\",\"Positivo\",\"Oi blz\",\"Tchau\",\"Relaxa\",\"Tamos juntos\",\"Tudo bem?\",\"PARA QUE TA FEIO\",\"Amigos!\",\"Amore!\",\"marcia!!!\",\"Orlandinho!\",\"Meus amores!\",\"Psiu\",\"QUE MENTIRAA\",\"Fala querida\",\"Para de graca\",\"Agiliza\",\"Tmj\",\"VC MORA AQUI\",\"Bom dia amor da minha vida\"]";
    public static final String DEFAULT_MEME_TEXT_4 = "[\"CILUK..BAA!!\",\"NgaPusi\",\"Hello\",\"Ok\",\"Good\",\"OTW!\",\"Love\",\"Sorry\",\"No\",\"Iki kopine!\",\"Like\",\"Love you\",\"Thanks\",\"Hi\",\"Kopi mas\",\"Oke mas bro\",\"Sipp\",\"Ngopi\",\"Udah ahh cape\",\"Lemes\",\"Siap kang\",\"Anget\",\"hahaha\",\"Wooy\",\"Dasar pedut\",\"Kalem ae mas\",\"Hayang nenen\",\"Kasih Tahu gak ya...?\",\"Tak cium lo kamu\",\"Kopi ABC\",\"SIAP\",\"Pusing guess..\",\"Tuman!!\",\"Isin aku...\",\"Beech..\",\"Waduh\",\"Boddo...\",\"ammat...!!\",\"Siap 86\",\"idiiic....\",\"Bodo amaat\",\"Oke bosskuh\",\"WOW\",\"Hadeuuuh\",\"Nyimak\",\"Dasar pedut!\",\"NAH!\",\"KALO AKU SIH...\",\"OTW GAN...\",\"Ngopi Atuh...\",\"Aku gigit nih\",\"Siaap!!\",\"Waduh berabe\",\"Mantap oom\",\"Yg penting\",\"Oke coy!\",\"Saha eta\",\"Serius lu\",\"Preettt\",\"Siap gan\",\"Kabur!\",\"Ayah jelled..\",\"Wetengku ngelih\",\"Good morning\",\"Sabel\",\"Lapan enem!!!\",\"Waiki\",\"EMMM\",\"Sini\",\"Wouw!\",\"Nyong wis mbatin\",\"Sokor\",\"JOSSS\",\"Thoyyib\",\"Ewerr\",\"AMBYAAARR..\",\"NGOPI DULU...\",\"berat...\",\"beraaatt...\",\"mantap..!\",\"Omaigot\",\"IYA\",\"INGIN\",\"Tepak wis!\",\"SIYAP!\",\"HAYU\",\"Kita senam\",\"KABUURR\",\"Catat\",\"Haaaaa!!\",\"BACOTKI KANDA\",\"KABUR AAH\",\"MOSOOOKK...\",\"masuk!!!\",\"SEMANGAT\",\"Aku monitor wae\",\"Apa??\",\"MANTEB\",\"TENAN\",\"Astaga\",\"Ugh\",\"Cakepp\",\"ALAMAK...\",\"FUCEK\",\"OPO SEH?\",\"Suwek luh..\",\"Gemblung\",\"Aarissann\",\"Tante Jelek\",\"GRUP\",\"SEPI\",\"ADUS\",\"SIK\",\"WAE\",\"Ngapusi\",\"WKWKWKWKWKWK\",\"TERUSNO!!!\",\"DASAR PEDUT!\",\"BUSET\",\"TERIMA KASIH\",\"Miss you\",\"Terimakasih\",\"Maca ciii..\",\"TOOS\",\"SERIUS?\",\"LANJUT\",\"Siyaapp..\",\"SING SABAR LUR\",\"Wedhus\",\"PIKNIK DONG!\",\"Liidiiiiiih\",\"lariii...!\",\"HOAX\",\"Mangkat\",\"KALEM\",\"WEDUUSSS..\",\"Ngelih\",\"Terima kasih\",\"Xixixixi\",\"Muehehehe\",\"Ambyaarr\",\"Duh Gusti\",\"Stop wa!!!\",\"SHALST\",\"DULU\",\"Saatnya\",\"Sholat\",\"Marhrib\",\"Waalaikumsalam\",\"Assala\",\"Mu'alai\",\"Kum\",\"Aamiin\",\"Bagus\",\"Banget\",\"sama2\",\"SIAP,BU!\",\"Apee\",\"Happy weekend\",\"Cakep!\",\"HADUH\",\"LUPA\",\"HADUH LUPA\",\"GUE GITHU LOH\",\"LUAR BIASA\",\"AMAIN\",\"WA'ALAIKUM SALAM\",\"HAYO!!\",\"ENTAHLAH\",\"AYUK BERBAGI\",\"Diam\",\"Emas\",\"Diam itu Emas\",\"Let's go\",\"INGAT DOSA\",\"Waduh berat nih..\",\"Santai\",\"Santai Seperti di pantai\",\"Nikah YUK!\",\"Harus Saber..\",\"Nggak enact bodi\",\"INNALILIAAH\",\"Loos GAK REWELL\",\"PAGI SAYANG\",\"NGONO TAH?\",\"Terma kasih\",\"Nih tisu\",\"eyy......\",\"Perfect!\",\"TIMPUK NIH\",\"Gk wani ndelok\",\"BAE BANA LAH!\",\"Set Dah!!!\",\"PIJET SIK\",\"Aslinaa...???\",\"Mak Gedek\",\"Ogah\",\"Emoh\",\"OJO RIBUT\",\"Good Night\"]";
    /**
     * Object of boolean flags plus one integer flag; FEATURE_SWITCH uses it as its default.
     */
    public static final String DEFAULT_FEATURE_SWITCH_CONF = "{\"wa_pack\":false,\"wa_sticker\":false,\"show\":false,\"group\":false,\"search\":false,\"pop_banner\":false,\"wa_load_flag\":1}";
    /**
     * Maps each position name to an ordered array of entries, each with an id, a preload flag and
     * a timeout. Several positions, such as mi1 and qdlg, have empty arrays. Every timeout is 8000
     * except pdr1's, which is 10000.
     */
    public static final String DEFAULT_AD_POS_CONF = "{\"fn1\":[{\"id\":\"A:O:YOUR_AD_UNIT_ID_1\",\"preload\":true,\"timeout\":8000}],\"mi1\":[],\"pdb1\":[{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_2\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_3\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_4\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_5\",\"preload\":true,\"timeout\":8000}],\"pdr1\":[{\"id\":\"A:R:YOUR_AD_UNIT_ID_6\",\"preload\":true,\"timeout\":10000}],\"sdb1\":[{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_7\",\"preload\":false,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_8\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_9\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_10\",\"preload\":true,\"timeout\":8000}],\"pl1\":[{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_11\",\"preload\":true,\"timeout\":8000}],\"pl2\":[{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_12\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_13\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_14\",\"preload\":true,\"timeout\":8000}],\"sl1\":[{\"id\":\"A:B_MB:YOUR_AD_UNIT_ID_15\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_MB:YOUR_AD_UNIT_ID_16\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_MB:YOUR_AD_UNIT_ID_17\",\"preload\":true,\"timeout\":8000}],\"sl2\":[{\"id\":\"A:N_LI:YOUR_AD_UNIT_ID_18\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:N_LI:YOUR_AD_UNIT_ID_19\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:N_LI:YOUR_AD_UNIT_ID_20\",\"preload\":true,\"timeout\":8000}],\"sl3\":[{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_21\",\"preload\":true,\"timeout\":8000}],\"spb1\":[{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_22\",\"preload\":false,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_23\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_24\",\"preload\":true,\"timeout\":8000}],\"pdn2\":[],\"qdlg\":[],\"stb1\":[{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_25\",\"preload\":true,\"timeout\":8000}],\"pci1\":[{\"id\":\"P:I:YOUR_AD_UNIT_ID_26\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:I:YOUR_AD_UNIT_ID_27\",\"preload\":true,\"timeout\":8000}],\"mp1\":[{\"id\":\"A:B_MB:YOUR_AD_UNIT_ID_28\",\"preload\":true,\"timeout\":8000}],\"pdd1\":[{\"id\":\"A:N:YOUR_AD_UNIT_ID_29\",\"preload\":false,\"timeout\":8000}],\"sdd1\":[{\"id\":\"A:N:YOUR_AD_UNIT_ID_30\",\"preload\":false,\"timeout\":8000},{\"id\":\"A:B_MB:YOUR_AD_UNIT_ID_31\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:N:YOUR_AD_UNIT_ID_32\",\"preload\":true,\"timeout\":8000}],\"sb1\":[{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_33\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_34\",\"preload\":true,\"timeout\":8000},{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_35\",\"preload\":true,\"timeout\":8000}],\"pmb1\":[{\"id\":\"A:B_SB:YOUR_AD_UNIT_ID_36\",\"preload\":true,\"timeout\":8000}],\"sac1\":[],\"spac1\":[],\"pac1\":[],\"srb1\":[],\"srb2\":[],\"srb3\":[],\"prb1\":[],\"prb2\":[],\"prb3\":[],\"pcbi1\":[{\"id\":\"A:I:YOUR_AD_UNIT_ID_37\",\"preload\":true,\"timeout\":8000}]}";
    //key : pos name ,value:interval
    public static final String DEFAULT_AD_INTERVAL_CONF = "{\"sdb1\":{\"interval\":12000},\"pdb1\":{\"interval\":12000},\"spb1\":{\"interval\":12000},\"sgb1\":{\"interval\":12000},\"sb1\":{\"interval\":12000},\"pmb1\":{\"interval\":12000}}";
    /**
     * Nests a min and max pair, 4000 and 7000, under flash_skip, next to flat numbers and
     * per-position enable and style objects. The same text is inlined in obtainDefaultCfg under
     * "ad_common_conf".
     */
    public static final String DEFAULT_AD_COMMON_CONF = "{\"cache_time\":3600000,\"flash_skip\":{\"min\":4000,\"max\":7000},\"timeout\":10000,\"pdd1\":{\"enable\":true,\"style\":0},\"sdd1\":{\"enable\":true,\"style\":0},\"open_ad_interval\":0,\"refresh_interval\":12000}";
    /**
     * Each feed entry carries a start and an interval; for example pack_online has start 2 and
     * interval 4. The same text is inlined in obtainDefaultCfg.
     */
    public static final String DEFAULT_AD_FEED_CONF = "{\"pack_online\":{\"start\":2,\"interval\":4},\"sticker_online\":{\"start\":1,\"interval\":3},\"group_online\":{\"start\":2,\"interval\":3}}";
    /**
     * The thresholds rise as the tier narrows, from 0.1 for top50 to 0.8 for top10. The same text
     * is inlined under "ad_ltv_threshold".
     */
    public static final String DEFAULT_AD_LTV_THRESHOLD_CONF = "{\"top50Threshold\":0.1,\"top40Threshold\":0.2,\"top30Threshold\":0.5,\"top20Threshold\":0.6,\"top10Threshold\":0.8}";
    /**
     * Empty JSON object, which matches the literal obtainDefaultCfg puts under
     * "ad_user_group_conf".
     */
    public static final String DEFAULT_AD_USER_GROUP_CONF = "{}";
    /**
     * DEFAULT_LITTLE_BOY_CFG and DEFAULT_LITTLE_BOY_FAMILY match the literals put under
     * "the_little_boy" and "sticker_style_family". The family object has an android map from
     * package name to integer and an ios map.
     */
    public static final String DEFAULT_LITTLE_BOY_CFG = "{\"rate\":1,\"self\":true,\"installed\":true,\"version\":0}";
    public static final String DEFAULT_LITTLE_BOY_FAMILY = "{\"android\":{\"com.stickerstudio.text\":1,\"com.style.sticker\":4,\"com.memeandsticker.textsticker\":3,\"com.stickerstudio.sticktok\":1,\"com.stickermobi.avatarmaker\":1},\"ios\":{\"1630343674\":1}}";
    /**
     * JSON array of package names, put under the literal key "app_family", which equals
     * APP_FAMILY_KEY.
     */
    public static final String DEFAULT_APP_FAMILY = "[\"com.dratetia.textsticker\",\"com.style.sticker\",\"com.stickerstudio.text\",\"com.style.personal\",\"com.stickerstudio.sticktok\",\"com.stickermobi.avatarmaker\"]";
    /**
     * Three sections, Pack, Sticker and LB. Each has an android map from package name to integer
     * and skip_install_app set to true; LB also has an ios map.
     */
    public static final String DEFAULT_DERIVATIVE_V4_CONFIG = "{\"Pack\":{\"android\":{\"com.memeandsticker.personal\":1,\"com.style.sticker\":3,\"com.lokiai.facetoon\":1,\"com.stickerstudio.text\":1,\"com.style.personal\":1,\"com.stickerstudio.sticktok\":1,\"com.stickermobi.avatarmaker\":1,\"com.telegramsticker.tgsticker\":1},\"skip_install_app\":true},\"Sticker\":{\"android\":{\"com.memeandsticker.personal\":1,\"com.style.sticker\":3,\"com.lokiai.facetoon\":1,\"com.stickerstudio.text\":1,\"com.style.personal\":1,\"com.stickerstudio.sticktok\":1,\"com.stickermobi.avatarmaker\":1,\"com.wastickerkit.stickerkit\":1},\"skip_install_app\":true},\"LB\":{\"android\":{\"com.memeandsticker.personal\":1,\"com.style.sticker\":2,\"com.lokiai.facetoon\":1,\"com.stickerstudio.text\":1,\"com.style.personal\":1,\"com.stickerstudio.sticktok\":1,\"com.stickermobi.avatarmaker\":1,\"com.telegramsticker.tgsticker\":1,\"com.wastickerkit.stickerkit\":1},\"ios\":{\"1630343674\":1},\"skip_install_app\":true}}";
    public static final boolean DEFAULT_HDSTICKER_RECOMMEND_ENABLE = false;
    /**
     * Maps package names to short labels. obtainDefaultCfg inlines the same text for
     * PKG_INSTALL_DETECT.
     */
    public static final String DEFAULT_PKG_INSTALL_DETECT_CONF = "{\"com.whatsapp\":\"Official\",\"com.gbwhatsapp\":\"GB\",\"com.whatsapp.w4b\":\"W4b\"}";
    /**
     * A String, so the map entry for KEY_FLASH_NOTI_REQUEST_COUNT holds text, not an Integer.
     */
    public static final String DEFAULT_FLASH_NOTI_REQUEST_COUNT = "1";
    public static final String DEFAULT_EVENT_CONF = "{\"exclude\":[]}";
    /**
     * The keys are uppercase two-letter country codes, matched by getLangFromCountryMap against
     * Locale.getDefault().getCountry(). Several codes share a value: many map to 7, and BY and RU
     * both map to 22. A value alone therefore does not identify one country.
     */
    public static final String DEFAULT_COUNTRY_MAP = "{\"BR\": 3, \"ID\": 4, \"IN\": 5, \"PK\": 6, \"AE\": 7, \"SA\": 7, \"UZ\": 7, \"EG\": 7, \"IC\": 7, \"CF\": 7, \"DJ\": 7, \"DZ\": 7, \"ER\": 7, \"ET\": 7, \"KE\": 7, \"LY\": 7, \"MA\": 7, \"SC\": 7, \"SO\": 7, \"SS\": 7, \"TZ\": 7, \"TN\": 7, \"UG\": 7, \"US\": 9, \"ZA\": 10, \"TH\": 11, \"MX\": 12, \"NG\": 13, \"TW\": 14, \"SG\": 15, \"MY\": 16, \"CO\": 17, \"HK\": 18, \"TR\": 19, \"JP\": 20, \"AR\": 21, \"BY\": 22, \"RU\": 22, \"PT\": 23, \"ES\": 24, \"FR\": 25, \"DE\": 26, \"GB\": 27, \"SN\": 28, \"GH\": 29, \"IT\": 30, \"CL\": 31, \"PH\": 32, \"CA\": 33, \"KR\": 34, \"AU\": 35, \"NZ\": 36, \"UY\": 37, \"HR\": 38, \"PL\": 39, \"AT\": 40, \"NL\": 41, \"BE\": 42, \"IE\": 43, \"FI\": 44, \"IL\": 45, \"CH\": 46}";
    /**
     * Two tabs, EMOJI and MEME; only the first has select true.
     */
    public static final String DEFAULT_EMOJI_MEME_LIST = "[{\"tab\":\"EMOJI\",\"select\":true},{\"tab\":\"MEME\",\"select\":false}]";
    /**
     * The same text that obtainDefaultCfg inlines under "share_conf", an object with link, desc,
     * two ids and an image field.
     */
    public static final String DEFAULT_SHARE_CONF = "{\"link\":\"https://share.example\",\"desc\":\"Make your own stickers for WhatsApp\",\"android_id\":\"com.style.sticker\",\"ios_id\":\"com.calrolin.avatarmaker\",\"img\":\"https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/stickers%2FTextSticker.png?alt=media&token=YOUR_STORAGE_TOKEN\"}";

    /**
     * Both bounds are JSON strings, not JSON numbers.
     */
    public static final String DEFAULT_NGALLERY_CONFIG = "{\"sticker_scan_percent_min\":\"1.3\",\"sticker_scan_percent_max\":\"0.7\"}";

    /**
     * The join interval 604800000 is exactly seven times the cancel interval 86400000.
     * obtainDefaultCfg inlines this same text under "join_toast".
     */
    public static final String DEFAULT_JOIN_TOAST_CONF = "{\"interval\":{\"join\":604800000,\"cancel\":86400000},\"cancelable\":true}";

    /**
     * Object with one boolean, text_tool_auto, set to false.
     */
    public static final String DEFAULT_MAKER_TOOL_CONFIG = "{\"text_tool_auto\":false}";
    public static final String DEFAULT_GUESTURE_CONFIG = "";

    public static final String DEFAULT_ARTIST_BANNER_LINK = "https://docs.google.com/forms/d/e/EXAMPLE_FORM_ID/viewform";
    public static final String DEF_ARTIS_EMAIL = "artist@share.example";

    /**
     * obtainDefaultCfg puts DEFAULT_API_EXPIRE_TIME into the map as a Long, and an inline copy of
     * DEFAULT_API_BUCKET.
     */
    public static final String DEFAULT_API_BUCKET = "example-project-us-west2";
    public static final long DEFAULT_API_EXPIRE_TIME = 300000L;
    /**
     * JSON array of five integers, inlined identically under "pack_list_tabs".
     */
    public static final String DEFAULT_PACK_LIST_TABS = "[2,107,4,110,7]";
    /**
     * Comma-separated tokens in a single string. The SD list contains every PD token plus five
     * more.
     */
    public static final String DEFAULT_PD_FUNCTION = "COPYL,COPYC,REP,BLOCK";
    public static final String DEFAULT_SD_FUNCTION = "COPYL,COPYC,COLLECT,SF,NWD,STP,EDIT,REP,BLOCK";
    public static final String DEFAULT_SD_SEND_QUEUE = "";
    public static final String DEFAULT_SPD_SEND_QUEUE = "";

    /**
     * Built once at class load from a base JSON array plus variants registered under seven codes:
     * es, pt, hk, ko, ja, ar and de. Each array holds objects with title and tag and an optional
     * childTags array. obtainDefaultCfg calls getValue on each run rather than storing a result.
     */
    public static final DefaultValue<String> STICKER_TAB_TAGS_CONFIG = new LanguageDefaultValue<String>("[{\"title\":\"LOVE\u2764\ufe0f\",\"tag\":\"LOVE\u2764\ufe0f\"},{\"title\":\"Animal\ud83d\udc31\ud83d\udc36 \",\"tag\":\"animal\"},{\"title\":\"Emoji\ud83e\udd70\",\"tag\":\"emoji\"},{\"title\":\"Flork\",\"tag\":\"flork\"},{\"title\":\"happy birthday\",\"tag\":\"happy birthday\"},{\"title\":\"Amen\ud83d\ude4f\",\"tag\":\"amen\"},{\"title\":\"Hello\",\"tag\":\"hello\",\"childTags\":[\"good morning\",\"good afternoon\",\"good night\"]}]")
            .addLanguageConfig("es", "[{\"title\":\"Flork\",\"tag\":\"flork espack\"},{\"title\":\"Animales\ud83d\udc31\ud83d\udc36\",\"tag\":\"\u52a8\u7269\u897f\u8bed\"},{\"title\":\"Personaje animado\",\"tag\":\"\u5361\u901a\u897f\u8bed\"},{\"title\":\"Te amo\u2764\ufe0f\",\"tag\":\"te amo\"},{\"title\":\"Ni\u00f1os\",\"tag\":\"Ni\u00f1os\"},{\"title\":\"Meme\",\"tag\":\"meme es\"},{\"title\":\"Saludos\",\"tag\":\"Saludos\",\"childTags\":[\"buen d\u00eda\",\"buenas tardes\",\"buenas noches\"]},{\"title\":\"jajajaja\",\"tag\":\"jajajaja\"}]")
            .addLanguageConfig("pt", "[{\"title\":\"BOM DIA\u2600\ufe0f\",\"tag\":\"bom dia\"},{\"title\":\"BOA NOITE\ud83c\udf1b\",\"tag\":\"boa noite\"},{\"title\":\"AMOR\ud83d\udc95\",\"tag\":\"Amor\",\"childTags\":[\"te amo\",\"cora\u00e7\u00e3o\",\"beijos\ud83d\udc8b\"]},{\"title\":\"AM\u00c9M\ud83c\udf3b\",\"tag\":\"Am\u00e9m\",\"childTags\":[\"Deus te proteja\ud83d\ude4f\",\"Deus aben\u00e7oe\ud83e\udd32\"]},{\"title\":\"FUTEBOL\u26bd\ufe0f\",\"tag\":\"futebol\",\"childTags\":[\"palmeiras\",\"flamengo\",\"corinthians\"]},{\"title\":\"ENGRA\u00c7ADO\ud83e\udd23\",\"tag\":\"engra\u00e7ado\"},{\"title\":\"EMOJI\ud83e\udd70\",\"tag\":\"emoji pt\"},{\"title\":\"MEME\ud83e\udd2a\",\"tag\":\"meme pt\"},{\"title\":\"OBRIGADO\ud83d\ude4f\",\"tag\":\"obrigado\",\"childTags\":[\"obrigado\ud83d\udc66\",\"obrigada\ud83d\udc67\"]},{\"title\":\"ANIMA\u00c7\u00c3O\ud83e\udd29\",\"tag\":\"desenho animado\",\"childTags\":[\"flork\",\"stich\",\"super pocoyo\"]}]")
            .addLanguageConfig("hk", "[{\"title\":\"\u6211\u611b\u4f60\u2764\ufe0f\",\"tag\":\"\u6211\u611b\u4f60\u2764\ufe0f\"},{\"title\":\"\u641e\u7b11\ud83d\ude06\",\"tag\":\"\u641e\u7b11\"},{\"title\":\"\u5361\u901a\",\"tag\":\"\u5361\u901a\",\"childTags\":[\"\u767d\u721b\u8c93\",\"\u9ea5\u515c\",\"\u67f4\u72d7\u541b\",\"\u53e3\u6c34\u4ed4\"]},{\"title\":\"\u660e\u661f\",\"tag\":\"\u660e\u661f\"},{\"title\":\"\u91d1\u53e5\",\"tag\":\"\u91d1\u53e5\"},{\"title\":\"\u751f\u65e5\u5feb\u4e50\",\"tag\":\"\u751f\u65e5\u5feb\u4e50\"}]")
            .addLanguageConfig("ko", "[{\"title\":\"\uc778\uc0ac\ub9d0\ud83d\ude47\",\"tag\":\"\uc778\uc0ac\ub9d0\",\"childTags\":[\"\uad7f\ubaa8\ub2dd\",\"\uad7f\ub098\uc787\",\"\uc88b\uc740 \ud558\ub8e8\",\"\uc218\uace0\ud588\uc5b4\uc694\"]},{\"title\":\"\uc77c\uc0c1\ud1a1\ud83e\udd70\",\"tag\":\"\uc77c\uc0c1 \ud1a1\",\"childTags\":[\"\uace0\ub9c8\uc6cc\uc694\",\"\ud654\uc774\ud305\",\"\uc0ac\uacfc\",\"\uc624\ucf00\uc774\"]},{\"title\":\"\ub3d9\ubb3c\ud83e\udd29\",\"tag\":\"\ub3d9\ubb3c\ub4e4\",\"childTags\":[\"\uac15\uc544\uc9c0\",\"\uacf0\",\"\ud1a0 \ub07c\",\"\uac1c\uad6c\ub9ac\",\"\uace0\uc591\uc774\"]},{\"title\":\"\ucd95\ud558\ud83e\udd73\",\"tag\":\"\ucd95\ud558\",\"childTags\":[\"\uc0dd\uc77c \ucd95\ud558\",\"\uba85\uc808 \ucd09\ud558\",\"\ud2b9\uc815 \ucd95\ud558\"]},{\"title\":\"\uc0ac\ub791\u2764\ufe0f\",\"tag\":\"\uc0ac\ub791\u2764\ufe0f\",\"childTags\":[\"\uc0ac\ub791\ud574\uc694\",\"\ud558\ud2b8\",\"\ubf40\ubf40\"]},{\"title\":\"\uc6b4\ub3d9\ud83d\udcaa\",\"tag\":\"\uc2a4\ud3ec\uce20/\uc6b4\ub3d9\"},{\"title\":\"\uaf43\ud83c\udf39\",\"tag\":\"\uaf43\"},{\"title\":\"\uae30\ub3c4\ud83d\ude4f\",\"tag\":\"\uae30\ub3c4\"},{\"title\":\"\ucee4\ud50c\ud83d\udc69\u2764\ufe0f\ud83d\udc68\",\"tag\":\"\ucee4\ud50c\"}]")
            .addLanguageConfig("ja", "[{\"title\":\"\u30c7\u30ab\u6587\u5b57\ud83d\udd25\",\"tag\":\"\u30c7\u30ab\u6587\u5b57\"},{\"title\":\"\u3084\u3055\u3057\u3044\u732b\ud83d\udc31\",\"tag\":\"\u3084\u3055\u3057\u3044\u732b\u65e5\u5e38\"},{\"title\":\"\u3076\u305f\ud83d\udc37\",\"tag\":\"\u3076\u305f\ud83d\udc37\"},{\"title\":\"\u52d5\u7269\ud83d\udc31\ud83d\udc36\",\"tag\":\"\u52d5\u7269\"},{\"title\":\"\u4eba\u9593\ud83d\udc68\ud83d\udc69\",\"tag\":\"\u4eba\u9593\"},{\"title\":\"\u9b3c\u6ec5\u306e\u5203\",\"tag\":\"\u9b3c\u6ec5\u306e\u5203\"},{\"title\":\"\u30c9\u30e9\u30b4\u30f3\u30dc\u30fc\u30eb\",\"tag\":\"\u30c9\u30e9\u30b4\u30f3\u30dc\u30fc\u30eb\"},{\"title\":\"\u30ef\u30f3\u30d4\u30fc\u30b9\ud83c\udff4\u200d\u2620\ufe0f\",\"tag\":\"\u30ef\u30f3\u30d4\u30fc\u30b9\ud83c\udff4\u200d\u2620\ufe0f\"},{\"title\":\"\u30dd\u30b1\u30e2\u30f3\",\"tag\":\"\u30dd\u30b1\u30e2\u30f3\"},{\"title\":\"\u3061\u3073\u307e\u308b\u5b50\u3061\u3083\u3093\",\"tag\":\"\u3061\u3073\u307e\u308b\u5b50\u3061\u3083\u3093\"},{\"title\":\"\u304c\u3093\u3070\u3063\u3066\u306d\ud83d\udcaa\",\"tag\":\"\u304c\u3093\u3070\u3063\u3066\u306d\"},{\"title\":\"\u3054\u3081\u3093\u306a\u3055\u3044\ud83e\udd7a\",\"tag\":\"\u3054\u3081\u3093\u306a\u3055\u3044\"},{\"title\":\"\u304a\u8a95\u751f\u65e5\u304a\u3081\u3067\u3068\u3046\ud83c\udf70\",\"tag\":\"\u304a\u8a95\u751f\u65e5\u304a\u3081\u3067\u3068\u3046\"}]")
            .addLanguageConfig("ar", "[{\"title\":\"\u0627\u0644\u062d\u0628\u2764\ufe0f\",\"tag\":\"\u0627\u0644\u062d\u0628\"},{\"title\":\"\u062a\u062d\u064a\u0629\",\"tag\":\"\u062a\u062d\u064a\u0629\"},{\"title\":\"\u0627\u0644\u062d\u0645\u062f \u0627\u0644\u0644\u0647\",\"tag\":\"\u0627\u0644\u062d\u0645\u062f \u0627\u0644\u0644\u0647\"},{\"title\":\"\u0648\u0631\u0648\u062f\ud83c\udf39\",\"tag\":\"\u0648\u0631\u0648\u062f\"}]")
            .addLanguageConfig("de", "[{\"title\":\"Guten Morgen\u2615\ufe0f\",\"tag\":\"Guten Morgen\"},{\"title\":\"Gute Nacht\ud83c\udf19\",\"tag\":\"Gute Nacht\"},{\"title\":\"Liebe\u2764\ufe0f\",\"tag\":\"Ich liebe dich\",\"childTags\":[\"Liebe\",\"Herz\",\"Freundschaft\"]},{\"title\":\"Beliebt\ud83d\udd25\",\"tag\":\"beliebt\"},{\"title\":\"Cartoon\",\"tag\":\"Cartoon de\",\"childTags\":[\"Bugs Bunny\",\"Olaf\",\"SpongeBob auf Deutsch\",\"Snoopy\"]},{\"title\":\"danke\ud83d\udc4d\",\"tag\":\"danke\"},{\"title\":\"Gr\u00fc\u00df\ud83c\udf39\",\"tag\":\"Wochenende\",\"childTags\":[\"Gute Besserung\",\"Guten Nachmittag\"]},{\"title\":\"Geburtstag\ud83c\udf82\",\"tag\":\"Geburtstag\"}]");

    /**
     * Equals the literal 3 that obtainDefaultCfg puts under MAX_PACK_DOWNLOAD_COUNT_KEY.
     */
    public static final int DEFAULT_MAX_PACK_DOWNLOAD_COUNT = 3;

    /**
     * Comma-separated tokens held as one string.
     */
    public static final String DEFAULT_SHARE_QUEUE = "WA,LINE,KAKAO,INS,FB,MORE";


    /**
     * Picks one string-array resource by exact, case-sensitive match. "sad", "love", "angry" and
     * "happy" each have their own array, and any other name, such as "Sad" or "", falls through to
     * emotion_common. Returns a new mutable list on each call.
     */
    static List<String> getEmotionTextList(String emotion) {
        List<String> textList = new ArrayList<>();
        try {
            // A String switch on null throws NullPointerException, which the catch below swallows.
            // A null emotion therefore yields an empty list, not the common array.
            switch (emotion) {
                case "sad":
                    textList.addAll(Arrays.asList(ObjectStore.getContext().getResources().getStringArray(R.array.emotion_sad)));
                    break;
                case "love":
                    textList.addAll(Arrays.asList(ObjectStore.getContext().getResources().getStringArray(R.array.emotion_love)));
                    break;
                case "angry":
                    textList.addAll(Arrays.asList(ObjectStore.getContext().getResources().getStringArray(R.array.emotion_angry)));
                    break;
                case "happy":
                    textList.addAll(Arrays.asList(ObjectStore.getContext().getResources().getStringArray(R.array.emotion_happy)));
                    break;
                default:
                    textList.addAll(Arrays.asList(ObjectStore.getContext().getResources().getStringArray(R.array.emotion_common)));
                    break;
            }
        } catch (Throwable e) {
        }
        // Any Throwable from the context or resource lookup is swallowed, so callers get an empty
        // list instead of an exception and must treat empty as a failed load.
        return textList;

    }

    /**
     * Returns the number mapped to the default locale's country, boxed as a Long. For example,
     * country "BR" gives 3 and "RU" gives 22. A country absent from the map, or the empty code of
     * a language-only locale, makes getLong throw, and the method returns null, so callers must
     * check for null.
     */
    static Long getLangFromCountryMap() {
        try {
            String map = DEFAULT_COUNTRY_MAP;
            JSONObject countryMap = new JSONObject(map);
            // The JSON is parsed again and the default locale read again on every call, so a
            // runtime change of the default locale changes later results.
            return countryMap.getLong(Locale.getDefault().getCountry());
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Reads the plain group key as JSON array text through RemoteConfigProxy and copies each
     * element, in order, into a new list. An empty array "[]" returns an empty list with no
     * fallback. A value that is not a JSON array, such as "abc", throws during parsing and yields
     * a one-element list holding the fallback link.
     */
    static List<String> getWAGroupLinks(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        List<String> links = new ArrayList<>();
        try {
            final String waGroup = RemoteConfigProxy.getString(mFirebaseRemoteConfig, ConfigHelper.JOIN_TO_WHATSAPP_GROUP_KEY);
            JSONArray jsonArray = new JSONArray(waGroup);
            for (int i = 0; i < jsonArray.length(); i++) {
                // If an element fails partway through, the links already added stay in the list
                // and the fallback is appended after them.
                links.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            // The catch is Exception, unlike the Throwable catches of the other helpers, so an
            // Error still propagates. The fallback equals the link obtainDefaultCfg seeds for this
            // key.
            links.add("https://chat.whatsapp.com/ExampleGroupLinkA");
        }
        return links;
    }

    /**
     * Same flow as getWAGroupLinks but for the pro key. An empty array likewise gives an empty
     * list.
     */
    static List<String> getProWAGroupLinks(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        List<String> proLinks = new ArrayList<>();
        try {
            final String proWAGroup = RemoteConfigProxy.getString(mFirebaseRemoteConfig, ConfigHelper.JOIN_TO_PRO_WHATSAPP_GROUP_KEY);
            JSONArray jsonArray = new JSONArray(proWAGroup);
            for (int i = 0; i < jsonArray.length(); i++) {
                proLinks.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            // The pro fallback link equals the one in the pro default array that obtainDefaultCfg
            // seeds.
            proLinks.add("https://chat.whatsapp.com/ExampleGroupLinkB");
        }
        return proLinks;
    }

    /**
     * Returns a new HashMap on every call, so a caller may change it without affecting later
     * calls. Value types differ by key, and a reader must expect the type put here; for example
     * FLASH_TIME_KEY holds a Long while MAX_PACK_DOWNLOAD_COUNT_KEY holds an Integer. Many entries
     * use string-literal keys or inline JSON equal to constants above, so changing such a constant
     * does not update them.
     */
    static Map<String, Object> obtainDefaultCfg() {
        Map<String, Object> cfg = new HashMap<>();
        // This method catches nothing, so a failure getting the context or package name propagates
        // to the caller and no map is returned.
        cfg.put(ANDROID_PACKAGE_KEY, ObjectStore.getContext().getPackageName());
        cfg.put(JOIN_TO_WHATSAPP_GROUP_KEY, "[\"https://chat.whatsapp.com/ExampleGroupLinkA\"]");
        cfg.put(JOIN_TO_PRO_WHATSAPP_GROUP_KEY, "[\"https://chat.whatsapp.com/ExampleGroupLinkB\"]");
        // "gpa_url", "join_toast", "share_link" and "share_conf" have no key constant in this
        // class. Their values repeat the text of DEFAULT_JOIN_TOAST_CONF, DEFAULT_SHARE_LINK and
        // DEFAULT_SHARE_CONF.
        cfg.put("gpa_url", "https://play.google.com/store/apps/details?id=com.style.personal");
        cfg.put("join_toast", "{\"interval\":{\"join\":604800000,\"cancel\":86400000},\"cancelable\":true}");
        cfg.put("share_link", "https://share.example");
        cfg.put("share_conf", "{\"link\":\"https://share.example\",\"desc\":\"Make your own stickers for WhatsApp\",\"android_id\":\"com.style.sticker\",\"ios_id\":\"com.calrolin.avatarmaker\",\"img\":\"https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/stickers%2FTextSticker.png?alt=media&token=YOUR_STORAGE_TOKEN\"}");
        // "sticker_choose_index", the Integer 1, and "pack_share_min", true, have no key constants
        // in this class.
        cfg.put("pack_list_tabs", "[2,107,4,110,7]");
        cfg.put("sticker_choose_index", 1);
        cfg.put("pack_share_min", true);
        cfg.put("the_little_boy", "{\"rate\":1,\"self\":true,\"installed\":true,\"version\":0}");
        cfg.put("sticker_style_family", "{\"android\":{\"com.stickerstudio.text\":1,\"com.style.sticker\":4,\"com.memeandsticker.textsticker\":3,\"com.stickerstudio.sticktok\":1,\"com.stickermobi.avatarmaker\":1},\"ios\":{\"1630343674\":1}}");
        cfg.put("app_family", DEFAULT_APP_FAMILY);
        // Integer 0; the key is read through CONTENT_LANG_KEY.
        cfg.put(CONTENT_LANG_KEY, 0);
        cfg.put(FLASH_TIME_KEY, 8000L);
        cfg.put("ad_common_conf", "{\"cache_time\":3600000,\"flash_skip\":{\"min\":4000,\"max\":7000},\"timeout\":10000,\"pdd1\":{\"enable\":true,\"style\":0},\"sdd1\":{\"enable\":true,\"style\":0},\"open_ad_interval\":0,\"refresh_interval\":12000}");
        cfg.put(MAX_PACK_DOWNLOAD_COUNT_KEY, 3);
        cfg.put(COMBINE_MAIN_QUIT_AD_POS_KEY, false);
        // Among the ad entries here, only the position config is passed as its constant. The
        // common, feed, threshold and user-group values are inline copies.
        cfg.put("ad_pos_conf", DEFAULT_AD_POS_CONF);
        cfg.put("ad_feed_conf", "{\"pack_online\":{\"start\":2,\"interval\":4},\"sticker_online\":{\"start\":1,\"interval\":3},\"group_online\":{\"start\":2,\"interval\":3}}");
        cfg.put("ad_ltv_threshold", "{\"top50Threshold\":0.1,\"top40Threshold\":0.2,\"top30Threshold\":0.5,\"top20Threshold\":0.6,\"top10Threshold\":0.8}");
        cfg.put("ad_user_group_conf", "{}");
        cfg.put(PAGE_CHANGE_AD_RATE, 0);
        cfg.put("office_contact", "{\"email\":\"info@contact.example\",\"whatsapp\":\"10000000000\",\"facebook\":\"example_page\",\"instagram\":\"example_account\"}");
        cfg.put("ad_pdn2_enable", false);
        cfg.put("ad_main_quit_reverse", false);
        cfg.put("ad_qd1_style", 0);
        // getValue is evaluated when the map is built, not when the class loads, so the default is
        // whatever it returns at call time.
        cfg.put(STICKER_TAB_TAGS, STICKER_TAB_TAGS_CONFIG.getValue());
        cfg.put(PACK_DETAIL_COLUMNCOUNT, 3);
        cfg.put(STICKER_WITH_BG, false);
        cfg.put(TOS_CHECKED, true);
        // Integer 2.
        cfg.put(PACK_DETAILS_SWITCH, 2);
        cfg.put(API_BUCKET, "example-project-us-west2");
        // The long constant is boxed as a Long here, so a reader expecting an Integer would not
        // match.
        cfg.put(API_EXPIRE_TIME, DEFAULT_API_EXPIRE_TIME);
        cfg.put(MEME_TEXT, "[\"Hello Guys\",\"YOU ARE THE BEST\",\"Correct!\",\"I HEAR U\",\"MUCH LOVE\",\"I LOVE YOU\",\"Excuse ME?\",\"LET ME SEE\",\"WHO IS TALKING\",\"I WON'T SAY ANYTHING!\",\"EXCELENTE\",\"THANK YOU\",\"LAST WARNING\",\"PLESS YOU\",\"HOAX!!\",\"PLEASE\",\"PAUSE\",\"GIVE ME FIVE!\",\"Good Morning everyone\",\"Sorry\",\"NO\",\"ONE LOVE!\",\"FOR REAL\uff1f\",\"be careful\",\"YOU ARE MY BROTHER\",\"YOU'RE SWEET!\"]");
        cfg.put(HTTP_APIS_CONF, "{\"host\":\"https://api.example\",\"version\":\"v1\",\"audit\":1,\"timeout\":20000,\"retry\":2}");
        cfg.put(WSS_APIS_CONF, "{\"host\":\"https://chat.example\",\"reconnection_attempts\":0,\"reconnection_delay\":1000,\"reconnection_delay_max\":5000}");
        cfg.put(APP_ENTRANCE_CONF, "{\"first\":{\"main\":\"sticker\",\"pack\":\"new\",\"sticker\":\"new\"},\"common\":{\"main\":\"sticker\",\"pack\":\"new\",\"sticker\":\"new\"}}");
        cfg.put(GROUP_CONF, DEFAULT_GROUP_INFO);
        cfg.put(HD_TAB_SHOW_ENABLE, false);
        cfg.put(ALLOW_REWARDS, false);
        cfg.put(SUPPORT_ANIM, false);
        cfg.put(POP_BANNER_ENABLE, false);
        cfg.put(FEATURE_SWITCH, DEFAULT_FEATURE_SWITCH_CONF);
        cfg.put(BRAND_TYPE_KEY, 0);
        cfg.put(PKG_INSTALL_DETECT, "{\"com.whatsapp\":\"Official\",\"com.gbwhatsapp\":\"GB\",\"com.whatsapp.w4b\":\"W4b\"}");
        cfg.put(WA_TO_DOWNLOAD_KEY, true);
        cfg.put(USER_LIFETIME_DIMENSION, 24);
        cfg.put(APP_RATE_CONTROL, 0);
        // Both values come from ConfigLoaderDefaultValue, so their types follow that class.
        cfg.put(PD_OPEN_TIMES, ConfigLoaderDefaultValue.DEF_PD_OPEN_TIMES);
        cfg.put(SD_OPEN_TIMES, ConfigLoaderDefaultValue.DEF_SD_OPEN_TIMES);
        cfg.put(FEED_BACK_EMAIL, "reviews@feedback.example");
        cfg.put(SD_SPREAD, "");
        cfg.put(SD_SPREAD_DIY, "");
        cfg.put(ARTIST_BANNER_LINK, DEFAULT_ARTIST_BANNER_LINK);
        cfg.put(EVENT_CONF, DEFAULT_EVENT_CONF);
        cfg.put(SD_PGC_INFO, false);
        cfg.put(PD_PGC_INFO, false);
        cfg.put(MAKER_RESULT_SEND_QUEUE, "");
        cfg.put(KEY_APP_DERIVATIVE_V4, DEFAULT_DERIVATIVE_V4_CONFIG);
        // Empty string from DEFAULT_GUESTURE_CONFIG.
        cfg.put(GESTURE_GUIDE_CONFIG, DEFAULT_GUESTURE_CONFIG);

        cfg.put(SD_SEND_QUEUE, DEFAULT_SD_SEND_QUEUE);
        cfg.put(SPD_SEND_QUEUE, DEFAULT_SPD_SEND_QUEUE);
        cfg.put(KEY_CMP, DEFAULT_CMP_CONFIG);

        cfg.put(KEY_WA_SESSION_PUSH, DEFAULT_WA_SESSION_PUSH);
        cfg.put(KEY_WA_SESSION_PUSH_APPS, DEFAULT_WA_SESSION_PUSH_APPS);
        // The current values of the mutable static fields are boxed here as Longs, 120 and 60
        // unless reassigned.
        cfg.put(KEY_WA_SESSION_PUSH_APPS_INTERVAL, DEFAULT_WA_SESSION_PUSH_APPS_INTERVAL);
        cfg.put(KEY_WA_SESSION_PUSH_DISMISS, DEFAULT_WA_SESSION_PUSH_DISMISS);

        cfg.put(NGALLERY_CONFIG, DEFAULT_NGALLERY_CONFIG);
        cfg.put(MAKER_TOOL_CONFIG, DEFAULT_MAKER_TOOL_CONFIG);
        cfg.put(TOOL_TOOL_PERSONAL_PATH_FILTER, DEFAULT_TOOL_TOOL_PERSONAL_PATH_FILTER);

        cfg.put(USER_ERASEUSER_CONFIG, true);

        // Stored as the String "1".
        cfg.put(KEY_FLASH_NOTI_REQUEST_COUNT, DEFAULT_FLASH_NOTI_REQUEST_COUNT);
        cfg.put(MAKER_EMOJI_MEME_LIST, DEFAULT_EMOJI_MEME_LIST);

        cfg.put(KEY_MAIN_QUIT_CONFIG, 0);

        cfg.put(HDSTICKER_RECOMMEND_ENABLE, false);

        // EVENT_CONF was already put with the same constant. The HashMap keeps one entry per key,
        // so this put replaces it with an identical value.
        cfg.put(EVENT_CONF, DEFAULT_EVENT_CONF);
        cfg.put(KEY_STICKER_FLOAT_VIEW_NEW, false);

        cfg.put(KEY_SP_IMAGE_FIXED, 0);
        // The map has one entry per distinct key, and the caller owns the returned map.
        return cfg;
    }
}

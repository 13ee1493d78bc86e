package com.dratetia.textsticker.i18n;

public final class R {
    private R() {
    }

    public static final class array {
        private array(){}

        public static final int emotion_angry = 2130903043;

        public static final int emotion_common = 2130903044;

        public static final int emotion_happy = 2130903045;

        public static final int emotion_love = 2130903046;

        public static final int emotion_sad = 2130903047;

        public static final int fcm_push_default_info = 2130903048;

        public static final int keyboard_connecting_hint = 2130903049;

        public static final int keyboard_connecting_hint_download = 2130903050;

        public static final int pack_connecting_hint = 2130903052;

        public static final int pack_connecting_hint_download = 2130903053;

        public static final int pack_preparing_hint = 2130903054;

        public static final int preset_favor_tag = 2130903056;

        public static final int sticker_connecting_hint = 2130903057;

        public static final int sticker_connecting_hint_download = 2130903058;

        public static final int sticker_keyboard_connecting_hint = 2130903059;

        public static final int sticker_preparing_hint = 2130903060;
    }

    public static final class string {
        private string(){}

        public static final int Gallery = 2131886086;

        public static final int Template = 2131886109;

        public static final int a_pack_not_activated_to_wa = 2131886149;

        public static final int a_sticker_not_activated_to_wa = 2131886150;

        public static final int activities = 2131886179;

        public static final int activity = 2131886180;

        public static final int ad = 2131886181;

        public static final int add = 2131886182;

        public static final int add_button_content_description = 2131886183;

        public static final int add_enable_notification_first_line = 2131886184;

        public static final int add_fail = 2131886185;

        public static final int add_keyboard = 2131886186;

        public static final int add_more = 2131886187;

        public static final int add_pack_fail_prompt_update_play_link = 2131886188;

        public static final int add_pack_fail_prompt_update_whatsapp = 2131886189;

        public static final int add_sticker = 2131886190;

        public static final int add_success = 2131886191;

        public static final int add_to_download = 2131886192;

        public static final int add_to_download_hd = 2131886193;

        public static final int add_to_favorites = 2131886194;

        public static final int add_to_favorites_and_share = 2131886195;

        public static final int add_to_keyboard = 2131886196;

        public static final int add_to_make = 2131886197;

        public static final int add_to_screen = 2131886198;

        public static final int add_to_telegram = 2131886199;

        public static final int add_to_telegram_no_install = 2131886200;

        public static final int add_to_whatsapp = 2131886201;

        public static final int add_to_whatsapp_hd = 2131886202;

        public static final int add_to_whatsapp_normal = 2131886203;

        public static final int add_to_whatsapp_short = 2131886204;

        public static final int added_successfully = 2131886205;

        public static final int added_to_default_favorites = 2131886206;

        public static final int added_to_whatsapp = 2131886207;

        public static final int added_to_your_favorites = 2131886208;

        public static final int adore = 2131886210;

        public static final int ads_free_get_now = 2131886211;

        public static final int ai_generated = 2131886212;

        public static final int ai_matching_is_in_progress = 2131886213;

        public static final int ai_matching_similar = 2131886214;

        public static final int ai_search = 2131886215;

        public static final int align_right = 2131886270;

        public static final int all_comment = 2131886271;

        public static final int all_photos = 2131886272;

        public static final int allow = 2131886273;

        public static final int an_image_was_detected = 2131886274;

        public static final int anim_for_you_banner_title = 2131886276;

        public static final int anim_maker_frame_select_message = 2131886277;

        public static final int anim_pack_box_name = 2131886278;

        public static final int anim_wasupport_tip_content = 2131886279;

        public static final int anim_wasupport_tip_title = 2131886280;

        public static final int animated = 2131886281;

        public static final int anitext_choose_font_title = 2131886282;

        public static final int anitext_choose_style_title = 2131886283;

        public static final int app_not_install = 2131886286;

        public static final int app_update_button_title = 2131886287;

        public static final int app_update_subtitle1 = 2131886288;

        public static final int app_update_subtitle2 = 2131886289;

        public static final int app_update_title = 2131886290;

        public static final int archive_fail = 2131886304;

        public static final int archive_success = 2131886305;

        public static final int are_createer = 2131886306;

        public static final int art_sticker_for_chat = 2131886307;

        public static final int artist = 2131886308;

        public static final int at_least_3_characters = 2131886309;

        public static final int authorization_starting = 2131886310;

        public static final int authorize_keyboard_permissions = 2131886311;

        public static final int background = 2131886312;

        public static final int backgrounds = 2131886313;

        public static final int ban_warning_title = 2131886314;

        public static final int battery_dialog_setting = 2131886315;

        public static final int battery_dialog_subtitle = 2131886316;

        public static final int battery_dialog_title = 2131886317;

        public static final int big = 2131886318;

        public static final int billing_error_code = 2131886319;

        public static final int billing_error_feature_not_supported = 2131886320;

        public static final int billing_error_item_already_owned = 2131886321;

        public static final int billing_error_unavailable = 2131886322;

        public static final int billing_status_launch_failed = 2131886323;

        public static final int block_cancel = 2131886324;

        public static final int block_confirm = 2131886325;

        public static final int block_user_confirm_subtitle = 2131886326;

        public static final int block_user_confirm_title = 2131886327;

        public static final int bookmark = 2131886328;

        public static final int bookmark_detail_subscribe = 2131886329;

        public static final int bookmark_detail_subscribed = 2131886330;

        public static final int bookmark_dialog_collection_succeeded = 2131886331;

        public static final int bookmark_dialog_complete = 2131886332;

        public static final int bookmark_dialog_create_error = 2131886333;

        public static final int bookmark_dialog_favorite_failed = 2131886334;

        public static final int bookmark_dialog_item_stickers = 2131886335;

        public static final int bookmark_dialog_my_collection = 2131886336;

        public static final int bookmark_dialog_new_collection = 2131886337;

        public static final int bookmark_dialog_save_error = 2131886338;

        public static final int bookmark_dialog_save_error_last_3 = 2131886339;

        public static final int bookmark_item_see_all = 2131886340;

        public static final int boring = 2131886341;

        public static final int both_screen = 2131886342;

        public static final int box_failed = 2131886349;

        public static final int by_same_artist = 2131886350;

        public static final int callie_henry = 2131886358;

        public static final int can_add_multiple_widgets = 2131886362;

        public static final int can_not_mix_anim_sticker_with_static_sticker = 2131886363;

        public static final int can_t_find_the_right_sticker_create_your_own = 2131886364;

        public static final int cancel = 2131886365;

        public static final int cancel_anytime = 2131886366;

        public static final int cannot_find_play_store = 2131886367;

        public static final int card_more_text = 2131886368;

        public static final int category = 2131886369;

        public static final int center_align = 2131886370;

        public static final int change = 2131886371;

        public static final int change_batch = 2131886372;

        public static final int change_img = 2131886373;

        public static final int chat_add_friend = 2131886377;

        public static final int chat_bind = 2131886378;

        public static final int chat_conversation = 2131886379;

        public static final int chat_edit_hint = 2131886380;

        public static final int chat_join_btn_title = 2131886381;

        public static final int chat_join_group = 2131886382;

        public static final int chat_message_official_subtitle = 2131886383;

        public static final int chat_official_answer_1 = 2131886384;

        public static final int chat_official_answer_2 = 2131886385;

        public static final int chat_official_question_1 = 2131886386;

        public static final int chat_official_question_2 = 2131886387;

        public static final int chat_official_question_3 = 2131886388;

        public static final int chat_official_question_4 = 2131886389;

        public static final int chat_official_question_5 = 2131886390;

        public static final int chat_official_question_6 = 2131886391;

        public static final int chat_one_shield_hint = 2131886392;

        public static final int chat_one_un_shielded_hint = 2131886393;

        public static final int chat_wa_group_bind_success = 2131886394;

        public static final int chat_wa_group_delete_success = 2131886395;

        public static final int chat_wa_group_link = 2131886396;

        public static final int chat_wa_group_link_enter = 2131886397;

        public static final int chat_wa_group_send_confirm = 2131886398;

        public static final int chat_wa_id = 2131886399;

        public static final int chat_wa_id_bind_success = 2131886400;

        public static final int chat_wa_id_delete_success = 2131886401;

        public static final int chat_wa_id_enter = 2131886402;

        public static final int chat_wa_id_send_confirm = 2131886403;

        public static final int chat_whatsapp_group = 2131886404;

        public static final int check = 2131886405;

        public static final int choose_a_picture_to_customize_the_sticker = 2131886407;

        public static final int choose_a_reason_report = 2131886408;

        public static final int choose_at_least_4_tags_so_we_can_serve_you_content_you_ll_like = 2131886409;

        public static final int choose_at_least_4_tags_to_serve_you_content = 2131886410;

        public static final int choose_color = 2131886411;

        public static final int choose_failed = 2131886412;

        public static final int choose_image = 2131886413;

        public static final int choose_text_style = 2131886414;

        public static final int choose_widget_name = 2131886415;

        public static final int choose_your_favorite = 2131886416;

        public static final int choose_your_favorites = 2131886417;

        public static final int click_here = 2131886419;

        public static final int click_lib = 2131886420;

        public static final int click_load_more = 2131886421;

        public static final int click_see_detail = 2131886422;

        public static final int click_to_load_more = 2131886423;

        public static final int click_widgets = 2131886424;

        public static final int cloud_download = 2131886427;

        public static final int collect = 2131886429;

        public static final int collect_function = 2131886430;

        public static final int collection_success = 2131886431;

        public static final int collections = 2131886432;

        public static final int comment_blank_subtitle = 2131886457;

        public static final int comment_blank_title = 2131886458;

        public static final int comment_sticker_panel_blank_subtitle = 2131886459;

        public static final int comment_sticker_panel_blank_title = 2131886460;

        public static final int comments = 2131886461;

        public static final int common_dlg_tip_title = 2131886462;

        public static final int common_place_holder = 2131886489;

        public static final int common_str_continue = 2131886492;

        public static final int common_str_create = 2131886493;

        public static final int common_str_skip = 2131886494;

        public static final int common_str_submit = 2131886495;

        public static final int communicate_with_stickers = 2131886496;

        public static final int completed_downloads = 2131886497;

        public static final int confirm_delete = 2131886498;

        public static final int connect_now = 2131886499;

        public static final int connect_wa = 2131886500;

        public static final int connect_wa_connecting = 2131886501;

        public static final int connect_your_whatsapp = 2131886502;

        public static final int connecting_stickeyboard = 2131886503;

        public static final int connection_canceled = 2131886504;

        public static final int connection_succeeded = 2131886505;

        public static final int contact_official = 2131886506;

        public static final int contact_publisher = 2131886507;

        public static final int content_callback_text_collection = 2131886509;

        public static final int content_callback_text_pack = 2131886510;

        public static final int content_callback_text_sticker = 2131886511;

        public static final int content_callback_title = 2131886512;

        public static final int content_empty_tip = 2131886513;

        public static final int content_empty_wa_tip = 2131886514;

        public static final int content_empty_wa_tip1 = 2131886515;

        public static final int content_refresh_tip = 2131886516;

        public static final int continueT = 2131886517;

        public static final int continue_with_anonymous = 2131886518;

        public static final int continue_with_facebook = 2131886519;

        public static final int continue_with_google = 2131886520;

        public static final int cool = 2131886521;

        public static final int copied = 2131886522;

        public static final int copied_send_friend_hint = 2131886523;

        public static final int copy_code = 2131886524;

        public static final int copy_link = 2131886525;

        public static final int copyrighted_content = 2131886527;

        public static final int count_pack_not_activated_to_wa = 2131886528;

        public static final int count_sticker_not_activated_to_wa = 2131886529;

        public static final int create_new_collection = 2131886530;

        public static final int create_new_pack = 2131886531;

        public static final int create_now = 2131886532;

        public static final int create_pack = 2131886533;

        public static final int create_sticker = 2131886534;

        public static final int create_sticker_pack = 2131886535;

        public static final int create_you_first_pack_and_share_it_with_others = 2131886536;

        public static final int create_you_first_sticker_and_share_it_with_others = 2131886537;

        public static final int create_your_own_sticker_pack_with_any_combination = 2131886538;

        public static final int created = 2131886539;

        public static final int created_first_pack = 2131886540;

        public static final int created_first_sticker = 2131886541;

        public static final int crop_video_area_large_error = 2131886542;

        public static final int crop_video_aspect_landscape = 2131886543;

        public static final int crop_video_aspect_none = 2131886544;

        public static final int crop_video_aspect_portrait = 2131886545;

        public static final int crop_video_aspect_square = 2131886546;

        public static final int crop_video_large_error = 2131886547;

        public static final int customize = 2131886548;

        public static final int customized = 2131886549;

        public static final int del_bookmark = 2131886588;

        public static final int del_pack_tip = 2131886589;

        public static final int del_sticker = 2131886590;

        public static final int delete = 2131886591;

        public static final int delete_cannot_be_restored = 2131886592;

        public static final int delete_fail = 2131886593;

        public static final int delete_pack = 2131886594;

        public static final int delete_pack_subtitle = 2131886595;

        public static final int delete_pack_title = 2131886596;

        public static final int delete_sticker_dialog_title = 2131886597;

        public static final int delete_success = 2131886598;

        public static final int delete_your_account = 2131886599;

        public static final int deny = 2131886600;

        public static final int deselect_all = 2131886601;

        public static final int designer_conn_email = 2131886602;

        public static final int designer_conn_wa = 2131886603;

        public static final int designer_content = 2131886604;

        public static final int designer_fb = 2131886605;

        public static final int designer_fb_hint = 2131886606;

        public static final int designer_ins = 2131886607;

        public static final int designer_ins_hint = 2131886608;

        public static final int designer_join = 2131886609;

        public static final int designer_title = 2131886610;

        public static final int detail_is_delete = 2131886611;

        public static final int details_pack_already_added = 2131886612;

        public static final int dialog_editor_save_add_success = 2131886614;

        public static final int dialog_editor_save_continue = 2131886615;

        public static final int dialog_editor_save_make_pack = 2131886616;

        public static final int dialog_emotion_sticker_choose_back = 2131886617;

        public static final int dialog_emotion_sticker_choose_complete = 2131886618;

        public static final int dialog_emotion_sticker_choose_refresh = 2131886619;

        public static final int dialog_ok = 2131886620;

        public static final int direct_download = 2131886621;

        public static final int discard = 2131886622;

        public static final int discard_edits = 2131886623;

        public static final int discord = 2131886624;

        public static final int discover = 2131886625;

        public static final int discover_wa = 2131886626;

        public static final int dislike = 2131886627;

        public static final int diy_login_in_btn = 2131886628;

        public static final int diy_login_in_title = 2131886629;

        public static final int diy_make_more = 2131886630;

        public static final int dlg_succ = 2131886631;

        public static final int do_it = 2131886632;

        public static final int do_not_remind_again = 2131886633;

        public static final int done = 2131886634;

        public static final int dont_have_any_sticker_yet = 2131886635;

        public static final int dot = 2131886636;

        public static final int download = 2131886637;

        public static final int download_action = 2131886638;

        public static final int download_count_tip = 2131886639;

        public static final int download_failed = 2131886640;

        public static final int download_failed_short = 2131886641;

        public static final int download_failed_tip = 2131886642;

        public static final int download_limit_new_tip = 2131886643;

        public static final int download_limit_tip = 2131886644;

        public static final int download_limit_tip_0 = 2131886645;

        public static final int download_limit_tip_1 = 2131886646;

        public static final int download_limit_tip_2 = 2131886647;

        public static final int download_more = 2131886648;

        public static final int download_pack_warning = 2131886649;

        public static final int download_retry = 2131886650;

        public static final int download_sheet_close_tip = 2131886651;

        public static final int download_sticker_warning = 2131886652;

        public static final int download_succ = 2131886653;

        public static final int download_succ_tap = 2131886654;

        public static final int download_succ_tip = 2131886655;

        public static final int download_success = 2131886656;

        public static final int download_task_empty_hint = 2131886657;

        public static final int download_whatsapp = 2131886658;

        public static final int downloaded = 2131886659;

        public static final int downloading = 2131886660;

        public static final int downloading_sticker_tip = 2131886661;

        public static final int downloading_tip = 2131886662;

        public static final int easy_to_use_creation_tools = 2131886681;

        public static final int edit_collect = 2131886682;

        public static final int edit_del = 2131886683;

        public static final int edit_image = 2131886684;

        public static final int edit_profile = 2131886685;

        public static final int editor = 2131886686;

        public static final int editor_cut_auto = 2131886687;

        public static final int editor_cut_auto_error_tip = 2131886688;

        public static final int editor_cut_crop = 2131886689;

        public static final int editor_cut_error_msg = 2131886690;

        public static final int editor_cut_manual = 2131886691;

        public static final int editor_cut_out = 2131886692;

        public static final int editor_cut_tip = 2131886693;

        public static final int editor_edit_adjust = 2131886694;

        public static final int editor_edit_apply = 2131886695;

        public static final int editor_edit_cancel = 2131886696;

        public static final int editor_edit_eraser = 2131886697;

        public static final int editor_edit_sticker = 2131886698;

        public static final int editor_edit_text = 2131886699;

        public static final int editor_save_add_tags = 2131886700;

        public static final int edits_discarded_warning = 2131886701;

        public static final int emailSubject = 2131886702;

        public static final int emailTemplate = 2131886703;

        public static final int emoji = 2131886704;

        public static final int empty_sticker_tip = 2131886705;

        public static final int empty_tips1 = 2131886706;

        public static final int empty_tips2 = 2131886707;

        public static final int empty_tips_3 = 2131886708;

        public static final int enable = 2131886709;

        public static final int enable_hd_sticker_keyboard = 2131886710;

        public static final int enable_notifications = 2131886711;

        public static final int enable_stickeyboard = 2131886712;

        public static final int enable_stickeyboard_keyboard = 2131886713;

        public static final int enable_stickeyboard_try = 2131886714;

        public static final int enter_favorite_name = 2131886715;

        public static final int enter_feedback = 2131886716;

        public static final int enter_pack = 2131886717;

        public static final int enter_password = 2131886718;

        public static final int enter_your_name = 2131886719;

        public static final int enter_your_password = 2131886720;

        public static final int enter_your_text = 2131886721;

        public static final int enter_your_website = 2131886722;

        public static final int error_adding_sticker_pack = 2131886723;

        public static final int error_message = 2131886725;

        public static final int error_try_again_later = 2131886726;

        public static final int every_12h = 2131886727;

        public static final int every_1h = 2131886728;

        public static final int every_30min = 2131886729;

        public static final int every_6h = 2131886730;

        public static final int every_day = 2131886731;

        public static final int everyone_is_searching = 2131886732;

        public static final int excellent_sticker_search_engine = 2131886733;

        public static final int exclusive_stickers_wallpapers = 2131886734;

        public static final int explore_wa_stickers = 2131886745;

        public static final int export_sticker = 2131886746;

        public static final int face_sticker_click_diy = 2131886750;

        public static final int face_sticker_shooting = 2131886751;

        public static final int fans = 2131886758;

        public static final int favorites = 2131886759;

        public static final int feed_age_question_title = 2131886762;

        public static final int feed_gender_question_title = 2131886763;

        public static final int feed_rate_msg = 2131886764;

        public static final int feed_rate_tips_feedback = 2131886765;

        public static final int feed_rate_tips_love = 2131886766;

        public static final int feed_rate_title = 2131886767;

        public static final int feed_recomment_suggest_for_you = 2131886768;

        public static final int feedback = 2131886769;

        public static final int feedback_success = 2131886770;

        public static final int feedback_success_description = 2131886771;

        public static final int female = 2131886772;

        public static final int find_amp_organize_your_stickers = 2131886773;

        public static final int find_download = 2131886774;

        public static final int find_download_sticker = 2131886775;

        public static final int find_more_on_google_play = 2131886776;

        public static final int find_open = 2131886777;

        public static final int find_pack_name = 2131886778;

        public static final int find_similar_stickers = 2131886779;

        public static final int flash_start = 2131886781;

        public static final int folder_been_deleted_reauthorize = 2131886783;

        public static final int font_assets = 2131886784;

        public static final int fonts = 2131886785;

        public static final int for_good_matching_results_nthese_types_of_images_are_recommended = 2131886786;

        public static final int fragment_editor_save_editor = 2131886787;

        public static final int free_hand_add_image_message = 2131886788;

        public static final int free_hand_ai_crop_applied = 2131886789;

        public static final int free_hand_crop_ai = 2131886790;

        public static final int free_hand_crop_brush = 2131886791;

        public static final int free_hand_crop_eraser = 2131886792;

        public static final int free_hand_crop_full = 2131886793;

        public static final int free_hand_crop_lasso = 2131886794;

        public static final int free_hand_crop_rect = 2131886795;

        public static final int free_hand_lasso_guide_message = 2131886796;

        public static final int free_hand_operate_add_text = 2131886797;

        public static final int free_hand_operate_edit_more = 2131886798;

        public static final int free_hand_waiting_message = 2131886799;

        public static final int from_artist = 2131886800;

        public static final int from_gallery = 2131886801;

        public static final int from_wa = 2131886802;

        public static final int gacha_button_title_get = 2131886803;

        public static final int gacha_button_title_sticker = 2131886804;

        public static final int gacha_congratulations = 2131886805;

        public static final int gacha_congratulations_subtitle = 2131886806;

        public static final int gacha_get_title = 2131886807;

        public static final int gacha_no_award = 2131886808;

        public static final int gacha_no_award_subtitle = 2131886809;

        public static final int gacha_store = 2131886810;

        public static final int gacha_watch_ad_to_get = 2131886811;

        public static final int gallery_scan_btn = 2131886812;

        public static final int gallery_scan_tip = 2131886813;

        public static final int gdpr_message = 2131886815;

        public static final int gen_failed = 2131886816;

        public static final int get_it = 2131886817;

        public static final int get_it_from_google_play = 2131886818;

        public static final int get_latest_free_popular_stickers = 2131886819;

        public static final int get_more_download_pack_hint = 2131886820;

        public static final int get_more_download_sticker_hint = 2131886821;

        public static final int get_more_editing_options = 2131886822;

        public static final int get_more_footer_title = 2131886823;

        public static final int get_more_make_diy_sticker_hint = 2131886824;

        public static final int get_more_sticker_subtitle = 2131886825;

        public static final int get_new_trending_stickers_to_whatsapp = 2131886826;

        public static final int get_on_gp = 2131886827;

        public static final int get_sticker = 2131886828;

        public static final int get_stickers_from_whatsapp = 2131886829;

        public static final int get_this_sticker = 2131886830;

        public static final int gif_sticker = 2131886831;

        public static final int give_up_pack_tip = 2131886832;

        public static final int give_up_sticker_tip = 2131886833;

        public static final int go_home = 2131886834;

        public static final int go_make_pack = 2131886835;

        public static final int google_per_week = 2131886839;

        public static final int google_premium = 2131886840;

        public static final int google_subscribe_best_offer = 2131886842;

        public static final int google_subscribe_go = 2131886843;

        public static final int google_subscribe_guide_desc_1 = 2131886844;

        public static final int google_subscribe_guide_desc_2 = 2131886845;

        public static final int google_subscribe_guide_desc_3 = 2131886846;

        public static final int google_subscribe_guide_title_1 = 2131886847;

        public static final int google_subscribe_guide_title_2 = 2131886848;

        public static final int google_subscribe_guide_title_3 = 2131886849;

        public static final int google_subscribe_pay_desc_format = 2131886850;

        public static final int google_subscribe_privacy_policy = 2131886851;

        public static final int google_subscribe_right_1 = 2131886852;

        public static final int google_subscribe_right_2 = 2131886853;

        public static final int google_subscribe_right_3 = 2131886854;

        public static final int google_subscribe_success_congratulations = 2131886855;

        public static final int google_subscribe_success_congratulations_desc = 2131886856;

        public static final int google_subscribe_success_title = 2131886857;

        public static final int google_subscribe_terms_of_service = 2131886858;

        public static final int google_subscribe_text = 2131886859;

        public static final int gradient = 2131886861;

        public static final int granting_keyboard_permissions = 2131886862;

        public static final int group_bind_wa_item_subtitle = 2131886863;

        public static final int group_bind_wa_item_title = 2131886864;

        public static final int group_join = 2131886865;

        public static final int group_join_card_title = 2131886866;

        public static final int group_join_connecting = 2131886867;

        public static final int group_join_failed = 2131886868;

        public static final int group_join_failed_message = 2131886869;

        public static final int group_join_feedback_done = 2131886870;

        public static final int group_join_feedback_done_message = 2131886871;

        public static final int group_join_feedback_group_full = 2131886872;

        public static final int group_join_feedback_link_failure = 2131886873;

        public static final int group_join_feedback_others = 2131886874;

        public static final int group_join_feedback_question_1 = 2131886875;

        public static final int group_join_feedback_question_2_joined = 2131886876;

        public static final int group_join_feedback_question_2_not_joined = 2131886877;

        public static final int group_join_message = 2131886878;

        public static final int group_join_reload = 2131886879;

        public static final int group_join_successed = 2131886880;

        public static final int group_join_wa_item_subtitle = 2131886881;

        public static final int group_join_wa_item_title = 2131886882;

        public static final int guard_connect_wa = 2131886883;

        public static final int guide_favorite_subtitle = 2131886884;

        public static final int guide_favorite_title = 2131886885;

        public static final int guide_page_1_subtitle = 2131886886;

        public static final int guide_page_1_title = 2131886887;

        public static final int guide_page_2_subtitle = 2131886888;

        public static final int guide_page_2_title = 2131886889;

        public static final int guide_page_3_subtitle = 2131886890;

        public static final int guide_page_3_title = 2131886891;

        public static final int guide_page_skip = 2131886892;

        public static final int guide_start_button_title = 2131886893;

        public static final int guide_subtitle = 2131886894;

        public static final int has_26_stickers = 2131886895;

        public static final int has_published_pack = 2131886896;

        public static final int have_new_profile = 2131886897;

        public static final int hide_sticker = 2131886899;

        public static final int home_screen = 2131886900;

        public static final int hour_3 = 2131886901;

        public static final int hour_any = 2131886902;

        public static final int how_to_add_widgets = 2131886903;

        public static final int how_to_find = 2131886904;

        public static final int how_to_use = 2131886905;

        public static final int image_picker = 2131886907;

        public static final int image_picker_banner_title = 2131886908;

        public static final int images_will_only_be_used_to_match_similar_stickers_we_will_not_store_uploaded_images = 2131886909;

        public static final int info_screen_tray_icon = 2131886912;

        public static final int info_send_email_to_prompt = 2131886913;

        public static final int input_btn = 2131886914;

        public static final int install_whatsapp_hint = 2131886915;

        public static final int it_usually_takes_3_5_seconds_please_wait = 2131886917;

        public static final int item_pack_edit_get_recommend = 2131886918;

        public static final int item_pack_edit_get_sticker = 2131886919;

        public static final int join = 2131886921;

        public static final int join_to_facebook_group = 2131886922;

        public static final int join_to_whatsapp_group = 2131886923;

        public static final int join_vip_wa_group_tip = 2131886924;

        public static final int join_wa_group_tip = 2131886925;

        public static final int join_wa_hint = 2131886926;

        public static final int keyboard_active = 2131886927;

        public static final int keyboard_not_active = 2131886928;

        public static final int keyboard_unlock_fun = 2131886929;

        public static final int large_library_of_materials = 2131886930;

        public static final int latest_resources_privileges = 2131886931;

        public static final int learn_more = 2131886932;

        public static final int left_align = 2131886933;

        public static final int lens_error_message = 2131886934;

        public static final int let_s_go = 2131886935;

        public static final int library_title = 2131886936;

        public static final int like = 2131886937;

        public static final int like_count_tip = 2131886938;

        public static final int liked = 2131886939;

        public static final int liked_anim_sticker = 2131886940;

        public static final int liked_static_stickers = 2131886941;

        public static final int limited_time_offer = 2131886942;

        public static final int limited_time_offer_ended = 2131886943;

        public static final int load_more_stickers = 2131886944;

        public static final int loading = 2131886945;

        public static final int local_ads_animate = 2131886946;

        public static final int local_ads_personal_sticker = 2131886947;

        public static final int local_ads_sticker_style = 2131886948;

        public static final int local_ads_text_sticker = 2131886949;

        public static final int local_ads_text_sticker_2022 = 2131886950;

        public static final int lock_screen = 2131886951;

        public static final int log_in = 2131886952;

        public static final int login_anonymously = 2131886953;

        public static final int login_anonymously_tip_msg = 2131886954;

        public static final int login_cancel_tip_msg = 2131886955;

        public static final int login_facebook = 2131886956;

        public static final int login_failed = 2131886957;

        public static final int login_fb_canceled = 2131886958;

        public static final int login_fb_failed = 2131886959;

        public static final int login_google = 2131886960;

        public static final int login_google_failed = 2131886961;

        public static final int login_hint = 2131886962;

        public static final int login_in = 2131886963;

        public static final int login_or = 2131886964;

        public static final int login_slogan = 2131886965;

        public static final int login_succ = 2131886966;

        public static final int login_tip_chat = 2131886967;

        public static final int login_tip_comment = 2131886968;

        public static final int login_tip_hd = 2131886969;

        public static final int login_tip_title = 2131886970;

        public static final int login_tip_upload = 2131886971;

        public static final int login_tos_all = 2131886972;

        public static final int login_tos_all_short = 2131886973;

        public static final int login_tos_toast = 2131886974;

        public static final int login_v2_tip_manage = 2131886975;

        public static final int login_v2_tip_more = 2131886976;

        public static final int login_v2_tip_never_lose = 2131886977;

        public static final int login_v2_tip_secure = 2131886978;

        public static final int long_press_blank_area = 2131886979;

        public static final int love_text_sticker_maker = 2131886980;

        public static final int main_animate = 2131886988;

        public static final int main_box = 2131886989;

        public static final int main_collection = 2131886990;

        public static final int main_collections = 2131886991;

        public static final int main_enable_notification_first_line = 2131886992;

        public static final int main_enable_notification_first_line_style_1 = 2131886993;

        public static final int main_enable_notification_second_line = 2131886994;

        public static final int main_explore = 2131886995;

        public static final int main_finder = 2131886996;

        public static final int main_gacha = 2131886997;

        public static final int main_group = 2131886998;

        public static final int main_header_state_pull_refresh = 2131886999;

        public static final int main_header_state_release_refresh = 2131887000;

        public static final int main_header_state_second_floor = 2131887001;

        public static final int main_home = 2131887002;

        public static final int main_make_button_search_title = 2131887003;

        public static final int main_make_button_title = 2131887004;

        public static final int main_maker = 2131887005;

        public static final int main_menu_about = 2131887006;

        public static final int main_menu_ad_style = 2131887007;

        public static final int main_menu_area = 2131887008;

        public static final int main_menu_billing = 2131887009;

        public static final int main_menu_pp = 2131887010;

        public static final int main_menu_rate = 2131887011;

        public static final int main_menu_share = 2131887012;

        public static final int main_menu_tos = 2131887013;

        public static final int main_mine = 2131887014;

        public static final int main_msg = 2131887015;

        public static final int main_pack_local = 2131887016;

        public static final int main_pack_online = 2131887017;

        public static final int main_pack_online_all = 2131887018;

        public static final int main_pack_online_anim = 2131887019;

        public static final int main_pack_online_daily_download = 2131887020;

        public static final int main_pack_online_daily_like = 2131887021;

        public static final int main_pack_online_daily_report = 2131887022;

        public static final int main_pack_online_daily_share = 2131887023;

        public static final int main_pack_online_deny = 2131887024;

        public static final int main_pack_online_diy = 2131887025;

        public static final int main_pack_online_download = 2131887026;

        public static final int main_pack_online_featured = 2131887027;

        public static final int main_pack_online_hd = 2131887028;

        public static final int main_pack_online_home = 2131887029;

        public static final int main_pack_online_prepare = 2131887030;

        public static final int main_pack_online_private = 2131887031;

        public static final int main_pack_online_recommend = 2131887032;

        public static final int main_pack_online_top_like = 2131887033;

        public static final int main_pack_online_top_report = 2131887034;

        public static final int main_pack_online_top_share = 2131887035;

        public static final int main_pack_online_waiting = 2131887036;

        public static final int main_pop_more_stickers = 2131887037;

        public static final int main_pop_new_sticker_title = 2131887038;

        public static final int main_pop_new_sticker_view_pack = 2131887039;

        public static final int main_pop_pack_msg = 2131887040;

        public static final int main_pop_rate = 2131887041;

        public static final int main_pop_slogan = 2131887042;

        public static final int main_pop_status_view = 2131887043;

        public static final int main_pop_vip = 2131887044;

        public static final int main_quit_cancel = 2131887045;

        public static final int main_quit_ok = 2131887046;

        public static final int main_quit_title = 2131887047;

        public static final int main_recommend_sticker = 2131887048;

        public static final int main_recommend_sticker_get_now = 2131887049;

        public static final int main_search = 2131887050;

        public static final int main_search_ai_title = 2131887051;

        public static final int main_status = 2131887052;

        public static final int main_status_chat = 2131887053;

        public static final int main_status_gif = 2131887054;

        public static final int main_status_photo = 2131887055;

        public static final int main_status_saved = 2131887056;

        public static final int main_status_status = 2131887057;

        public static final int main_status_video = 2131887058;

        public static final int main_sticker_mix = 2131887059;

        public static final int main_sticker_online = 2131887060;

        public static final int main_sticker_online_anim = 2131887061;

        public static final int main_sticker_online_daily_download = 2131887062;

        public static final int main_sticker_online_diy = 2131887063;

        public static final int main_sticker_online_download = 2131887064;

        public static final int main_sticker_online_hd = 2131887065;

        public static final int main_stickers = 2131887066;

        public static final int main_text = 2131887067;

        public static final int make = 2131887068;

        public static final int make_a_sticker = 2131887069;

        public static final int make_app_mask_flag = 2131887070;

        public static final int make_app_meme_flag = 2131887071;

        public static final int make_app_personal_flag = 2131887072;

        public static final int make_app_text_flag = 2131887073;

        public static final int make_custom_stickers = 2131887074;

        public static final int make_new_pack = 2131887075;

        public static final int make_pack = 2131887076;

        public static final int make_pack_btn = 2131887077;

        public static final int make_sticker_pack = 2131887078;

        public static final int make_sticker_succ = 2131887079;

        public static final int make_stickers = 2131887080;

        public static final int make_succ_tap = 2131887081;

        public static final int make_your_owm_customized_stickers = 2131887082;

        public static final int maker_gallery = 2131887083;

        public static final int maker_mask = 2131887084;

        public static final int maker_quit_msg = 2131887085;

        public static final int maker_quit_title = 2131887086;

        public static final int maker_sticker = 2131887087;

        public static final int maker_sticker_save = 2131887088;

        public static final int maker_submit = 2131887089;

        public static final int maker_text = 2131887090;

        public static final int maker_text_subtitle_default = 2131887091;

        public static final int maker_text_subtitle_hint = 2131887092;

        public static final int maker_text_title_default = 2131887093;

        public static final int maker_text_title_hint = 2131887094;

        public static final int making_link = 2131887095;

        public static final int male = 2131887096;

        public static final int manual_only = 2131887099;

        public static final int max_30_tip = 2131887120;

        public static final int medium = 2131887169;

        public static final int meme_enter_you_text = 2131887170;

        public static final int meme_private = 2131887171;

        public static final int meme_private_tip = 2131887172;

        public static final int meme_publish = 2131887173;

        public static final int meme_publish_tip = 2131887174;

        public static final int meme_publish_tip_ask = 2131887175;

        public static final int meme_sticker_title = 2131887176;

        public static final int meme_stickers = 2131887177;

        public static final int meme_template = 2131887178;

        public static final int meme_text = 2131887179;

        public static final int meme_you_text_here = 2131887180;

        public static final int menu_block = 2131887181;

        public static final int menu_delete = 2131887182;

        public static final int menu_edit = 2131887183;

        public static final int menu_recall = 2131887184;

        public static final int menu_report = 2131887185;

        public static final int menu_turn_private = 2131887186;

        public static final int menu_turn_public = 2131887187;

        public static final int messenger = 2131887188;

        public static final int min_6_tip = 2131887190;

        public static final int mine_comment_sticker_blank_hint = 2131887191;

        public static final int mine_create_pack_blank_hint = 2131887192;

        public static final int mine_create_sticker_blank_hint = 2131887193;

        public static final int mine_download_pack_blank_hint = 2131887194;

        public static final int mine_download_sticker_blank_hint = 2131887195;

        public static final int mine_pack_created_item_title = 2131887196;

        public static final int mine_pack_download_item_title = 2131887197;

        public static final int mine_packs = 2131887198;

        public static final int mine_sticker = 2131887199;

        public static final int mine_sticker_created_item_title = 2131887200;

        public static final int mine_sticker_diy_item_title = 2131887201;

        public static final int mine_sticker_download_item_title = 2131887202;

        public static final int mine_sticker_or_pack_turn_private = 2131887203;

        public static final int mine_sticker_or_pack_turn_public = 2131887204;

        public static final int mine_sticker_or_pack_turn_success = 2131887205;

        public static final int mine_stickers = 2131887206;

        public static final int mine_stickers_title = 2131887207;

        public static final int mine_user_fllowers = 2131887208;

        public static final int mine_user_following = 2131887209;

        public static final int mine_user_stickers = 2131887210;

        public static final int more_info_button = 2131887218;

        public static final int more_menu_delete_pack_content = 2131887219;

        public static final int more_menu_delete_pack_title = 2131887220;

        public static final int more_menu_delete_sticker_content = 2131887221;

        public static final int more_menu_delete_sticker_title = 2131887222;

        public static final int more_similar_packs = 2131887223;

        public static final int most_popular = 2131887224;

        public static final int msg_header_load_failed = 2131887225;

        public static final int my_stickers = 2131887261;

        public static final int never_miss_new_stickers_updates = 2131887268;

        public static final int new_favorites = 2131887269;

        public static final int new_message_received = 2131887270;

        public static final int new_pack = 2131887271;

        public static final int new_pack_title = 2131887272;

        public static final int new_profile = 2131887273;

        public static final int new_sticker_tip = 2131887274;

        public static final int new_stickers = 2131887275;

        public static final int newest = 2131887276;

        public static final int next = 2131887277;

        public static final int nice = 2131887278;

        public static final int no = 2131887279;

        public static final int no_ads_watermark = 2131887280;

        public static final int no_ask_me_later = 2131887281;

        public static final int no_buttons = 2131887282;

        public static final int no_collections_yet = 2131887283;

        public static final int no_content = 2131887284;

        public static final int no_matching_content = 2131887285;

        public static final int no_msg_tip = 2131887286;

        public static final int no_results = 2131887288;

        public static final int no_similar_content_found_please_try_another_image = 2131887290;

        public static final int no_similar_packs_found = 2131887291;

        public static final int no_sticker_tip = 2131887292;

        public static final int no_style = 2131887293;

        public static final int no_watermark = 2131887294;

        public static final int not_activated_to_wa_title = 2131887295;

        public static final int not_now = 2131887296;

        public static final int notice_message = 2131887298;

        public static final int notif_tipbar_action = 2131887299;

        public static final int notif_tipbar_title = 2131887300;

        public static final int notification_action = 2131887301;

        public static final int notification_setting_subtitle = 2131887302;

        public static final int notification_setting_switch_label = 2131887303;

        public static final int notification_setting_title = 2131887304;

        public static final int offensive_content = 2131887309;

        public static final int official = 2131887310;

        public static final int once_bookmark = 2131887320;

        public static final int oops = 2131887321;

        public static final int oops2 = 2131887322;

        public static final int oops_something_went_wrong = 2131887323;

        public static final int opacity = 2131887324;

        public static final int open = 2131887325;

        public static final int open_gallery = 2131887326;

        public static final int open_keyboard_tap_icon = 2131887327;

        public static final int open_pack_box = 2131887328;

        public static final int organize_your_favorite_stickers = 2131887329;

        public static final int other = 2131887330;

        public static final int others = 2131887331;

        public static final int overwrite_content = 2131887332;

        public static final int pack = 2131887333;

        public static final int pack_add_fail_reason_1 = 2131887334;

        public static final int pack_add_fail_reason_2 = 2131887335;

        public static final int pack_add_fail_reason_3 = 2131887336;

        public static final int pack_add_fail_reason_4 = 2131887337;

        public static final int pack_add_fail_reason_5 = 2131887338;

        public static final int pack_box_active = 2131887339;

        public static final int pack_box_add = 2131887340;

        public static final int pack_box_limit_sticker_tips = 2131887341;

        public static final int pack_box_name = 2131887342;

        public static final int pack_box_title_1 = 2131887343;

        public static final int pack_feedback_hint = 2131887344;

        public static final int pack_feedback_title = 2131887345;

        public static final int pack_hint = 2131887346;

        public static final int pack_info_supply_creator_tip = 2131887347;

        public static final int pack_info_supply_fb_hint = 2131887348;

        public static final int pack_info_supply_ins_hint = 2131887349;

        public static final int pack_info_supply_name_hint = 2131887350;

        public static final int pack_info_supply_name_tip = 2131887351;

        public static final int pack_info_supply_tag_hint = 2131887352;

        public static final int pack_info_supply_tag_history = 2131887353;

        public static final int pack_info_supply_tag_tip = 2131887354;

        public static final int pack_info_supply_title = 2131887355;

        public static final int pack_info_supply_user_name_hint = 2131887356;

        public static final int pack_make_empty_sticker_subtitle = 2131887357;

        public static final int pack_make_empty_sticker_title = 2131887358;

        public static final int pack_name = 2131887359;

        public static final int pack_name_input_min_tips = 2131887360;

        public static final int pack_tag_input_max_tips = 2131887361;

        public static final int pack_tags_count_max_tips = 2131887362;

        public static final int packed_stickers = 2131887363;

        public static final int period_3month = 2131887371;

        public static final int period_6month = 2131887372;

        public static final int period_free = 2131887373;

        public static final int period_month = 2131887374;

        public static final int period_unknow = 2131887375;

        public static final int period_week = 2131887376;

        public static final int period_year = 2131887377;

        public static final int permission_confirm_subtitle = 2131887378;

        public static final int permission_confirm_title = 2131887379;

        public static final int permission_privacy_priority = 2131887380;

        public static final int permission_privacy_priority_subtitle = 2131887381;

        public static final int personal_sticker_done = 2131887382;

        public static final int personal_sticker_ending_hint = 2131887383;

        public static final int personal_sticker_hint = 2131887384;

        public static final int personal_sticker_next = 2131887385;

        public static final int personal_sticker_reshoot = 2131887386;

        public static final int personal_sticker_start_hint = 2131887387;

        public static final int personalized_push_is_not_include = 2131887388;

        public static final int photos = 2131887389;

        public static final int pick_image_from_phone = 2131887390;

        public static final int please_enter_your_name = 2131887392;

        public static final int please_enter_your_password = 2131887393;

        public static final int please_grant_full_access_to_your_photos_for_the_best_experience = 2131887394;

        public static final int please_retry = 2131887395;

        public static final int please_try_another_words = 2131887396;

        public static final int please_try_another_words2 = 2131887397;

        public static final int please_wait_while_encoding_sticker = 2131887398;

        public static final int powerful_sticker_search_tool = 2131887399;

        public static final int preference = 2131887400;

        public static final int preferences = 2131887401;

        public static final int premium = 2131887402;

        public static final int preparing_pack = 2131887403;

        public static final int preparing_sticker = 2131887404;

        public static final int preset_assets = 2131887405;

        public static final int privacy_policy_text = 2131887406;

        public static final int private_share = 2131887407;

        public static final int private_share_enter_error_title = 2131887408;

        public static final int private_share_enter_hint = 2131887409;

        public static final int private_share_enter_title = 2131887410;

        public static final int private_share_enter_valid_title = 2131887411;

        public static final int product_manual = 2131887412;

        public static final int product_manual_for_new_users = 2131887413;

        public static final int publish_fail = 2131887415;

        public static final int publish_link = 2131887416;

        public static final int publish_pack = 2131887417;

        public static final int publish_pack_title = 2131887418;

        public static final int publish_show_sticker_success_hint = 2131887419;

        public static final int publish_sticker_pack = 2131887420;

        public static final int publish_success = 2131887421;

        public static final int publishing = 2131887422;

        public static final int publishing_title = 2131887423;

        public static final int push_guide_added_desc = 2131887424;

        public static final int push_guide_added_title = 2131887425;

        public static final int question = 2131887426;

        public static final int quick_pack = 2131887427;

        public static final int quit_ad_dialog_confirm = 2131887428;

        public static final int quit_ad_dialog_confirm_search = 2131887429;

        public static final int quit_ad_dialog_quit = 2131887430;

        public static final int quit_ad_dialog_title = 2131887431;

        public static final int quotes = 2131887432;

        public static final int random = 2131887433;

        public static final int rate_btn = 2131887436;

        public static final int rate_count_tip = 2131887437;

        public static final int rate_pack = 2131887438;

        public static final int reautherize = 2131887439;

        public static final int recall_fail = 2131887440;

        public static final int recall_success = 2131887441;

        public static final int recent = 2131887442;

        public static final int recommend_up = 2131887443;

        public static final int recording_time_short = 2131887444;

        public static final int refresh_error = 2131887445;

        public static final int refresh_intervals = 2131887446;

        public static final int refresh_list = 2131887447;

        public static final int regist_profile = 2131887448;

        public static final int regular = 2131887449;

        public static final int related_pack = 2131887450;

        public static final int related_sticker = 2131887451;

        public static final int reload = 2131887452;

        public static final int report_pack_hint = 2131887453;

        public static final int report_pack_tip = 2131887454;

        public static final int report_section_1 = 2131887455;

        public static final int report_section_10 = 2131887456;

        public static final int report_section_10_desc = 2131887457;

        public static final int report_section_2 = 2131887458;

        public static final int report_section_3 = 2131887459;

        public static final int report_section_4 = 2131887460;

        public static final int report_section_5 = 2131887461;

        public static final int report_section_6 = 2131887462;

        public static final int report_section_7 = 2131887463;

        public static final int report_section_8 = 2131887464;

        public static final int report_section_9 = 2131887465;

        public static final int report_select_bookmark_title = 2131887466;

        public static final int report_select_title = 2131887467;

        public static final int report_submit_hint = 2131887468;

        public static final int report_submit_success_title = 2131887469;

        public static final int report_submit_sucess_subtitle = 2131887470;

        public static final int report_tag_1 = 2131887471;

        public static final int report_tag_2 = 2131887472;

        public static final int report_tag_3 = 2131887473;

        public static final int report_tag_4 = 2131887474;

        public static final int report_user_section_1 = 2131887475;

        public static final int report_user_section_10 = 2131887476;

        public static final int report_user_section_11 = 2131887477;

        public static final int report_user_section_2 = 2131887478;

        public static final int report_user_section_3 = 2131887479;

        public static final int report_user_section_4 = 2131887480;

        public static final int report_user_section_5 = 2131887481;

        public static final int report_user_section_6 = 2131887482;

        public static final int report_user_section_7 = 2131887483;

        public static final int report_user_section_8 = 2131887484;

        public static final int report_user_section_9 = 2131887485;

        public static final int request_permission_tip = 2131887486;

        public static final int reward_btn = 2131887487;

        public static final int reward_failed = 2131887488;

        public static final int reward_succ = 2131887489;

        public static final int reward_tip = 2131887490;

        public static final int reward_tip_1 = 2131887491;

        public static final int rich_4k_wallpaper_library = 2131887492;

        public static final int saf_crash_warning = 2131887500;

        public static final int saf_grant_fail_warning = 2131887501;

        public static final int save = 2131887502;

        public static final int save_changes = 2131887503;

        public static final int save_failed = 2131887504;

        public static final int save_success = 2131887505;

        public static final int save_to_gallery = 2131887506;

        public static final int save_to_my_stickers = 2131887507;

        public static final int save_to_pack = 2131887508;

        public static final int save_to_pack_new = 2131887509;

        public static final int save_to_pack_save_to = 2131887510;

        public static final int sdcard = 2131887511;

        public static final int sdcard_from = 2131887512;

        public static final int sdcard_scan_btn = 2131887513;

        public static final int sdcard_scan_tip = 2131887514;

        public static final int search = 2131887515;

        public static final int search_combine_all = 2131887517;

        public static final int search_combine_pack = 2131887518;

        public static final int search_combine_sticker = 2131887519;

        public static final int search_hint = 2131887520;

        public static final int search_history = 2131887521;

        public static final int search_input = 2131887522;

        public static final int search_more_stickers = 2131887524;

        public static final int search_no_result = 2131887525;

        public static final int search_now = 2131887526;

        public static final int search_pack = 2131887527;

        public static final int search_pack_title = 2131887528;

        public static final int search_sticker_pack = 2131887529;

        public static final int search_sticker_tab_static = 2131887530;

        public static final int search_tenor_hint = 2131887531;

        public static final int search_title = 2131887532;

        public static final int search_title_all = 2131887533;

        public static final int search_title_pack = 2131887534;

        public static final int search_title_sticker = 2131887535;

        public static final int search_top = 2131887536;

        public static final int search_top_sticker = 2131887537;

        public static final int search_wallpaper = 2131887538;

        public static final int see_more = 2131887540;

        public static final int select = 2131887541;

        public static final int select_fav = 2131887542;

        public static final int select_hd_sticker_keyboard = 2131887543;

        public static final int select_image_first = 2131887544;

        public static final int select_stickeyboard_keyboard = 2131887545;

        public static final int select_your_age = 2131887546;

        public static final int select_your_gender = 2131887547;

        public static final int send_easy = 2131887549;

        public static final int send_emoji_stickers = 2131887550;

        public static final int send_message_count_limit_hint = 2131887551;

        public static final int send_message_permission_limit_hint = 2131887552;

        public static final int send_sticker_to = 2131887553;

        public static final int send_to_friends = 2131887554;

        public static final int send_to_kakao = 2131887555;

        public static final int send_to_line = 2131887556;

        public static final int send_to_telegram = 2131887557;

        public static final int set_failed = 2131887558;

        public static final int set_success = 2131887559;

        public static final int set_wallpaper = 2131887560;

        public static final int setting_wallpaper = 2131887561;

        public static final int sexual_content = 2131887562;

        public static final int share = 2131887563;

        public static final int share_app_text = 2131887564;

        public static final int share_count_tip = 2131887565;

        public static final int share_pack = 2131887566;

        public static final int share_sticker = 2131887567;

        public static final int share_sticker_to = 2131887568;

        public static final int share_this_sticker = 2131887569;

        public static final int share_with_friend = 2131887570;

        public static final int shield = 2131887571;

        public static final int show_fail = 2131887572;

        public static final int show_operation_panel_hint = 2131887573;

        public static final int show_success = 2131887574;

        public static final int sign_in_name_title = 2131887575;

        public static final int sign_in_password_title = 2131887576;

        public static final int sign_in_with_name = 2131887577;

        public static final int sign_in_with_password = 2131887578;

        public static final int similar_stickers = 2131887579;

        public static final int similar_stickers_1 = 2131887580;

        public static final int similar_stickers_low = 2131887581;

        public static final int simulate_dialog_connect_subtitle = 2131887582;

        public static final int simulate_dialog_connect_title = 2131887583;

        public static final int simulate_dialog_prepare_subtitle = 2131887584;

        public static final int simulate_dlg_pack_warining = 2131887585;

        public static final int simulate_dlg_sticker_warining = 2131887586;

        public static final int skip = 2131887587;

        public static final int skip_lower_case = 2131887588;

        public static final int slogan = 2131887591;

        public static final int small = 2131887604;

        public static final int solid = 2131887606;

        public static final int something_went_wrong = 2131887607;

        public static final int star_desc = 2131887608;

        public static final int start_for_custom_tag_select = 2131887609;

        public static final int start_now = 2131887610;

        public static final int status_scan_tip = 2131887612;

        public static final int step_1 = 2131887613;

        public static final int step_2 = 2131887614;

        public static final int step_3 = 2131887615;

        public static final int sticker_already_in_this_pack = 2131887616;

        public static final int sticker_copied = 2131887617;

        public static final int sticker_detail_see_more = 2131887618;

        public static final int sticker_detail_see_more_count = 2131887619;

        public static final int sticker_existed_tip = 2131887620;

        public static final int sticker_float_desc = 2131887621;

        public static final int sticker_guide_tip = 2131887622;

        public static final int sticker_hint = 2131887623;

        public static final int sticker_meme_maker_for_whatsapp = 2131887624;

        public static final int sticker_not_activated_to_wa_count_subtitle = 2131887625;

        public static final int sticker_permission_tip = 2131887626;

        public static final int sticker_pop_tip = 2131887627;

        public static final int sticker_progress = 2131887628;

        public static final int sticker_recommend = 2131887629;

        public static final int sticker_select_gallery = 2131887630;

        public static final int sticker_studio = 2131887631;

        public static final int sticker_tags_title = 2131887632;

        public static final int stickers_are_successfully_synced_to_WhatsApp = 2131887633;

        public static final int stickers_enter_mode = 2131887634;

        public static final int still_download = 2131887635;

        public static final int style_added = 2131887636;

        public static final int style_bookmark_sticker_count = 2131887637;

        public static final int style_creator_allow_search = 2131887638;

        public static final int style_creator_allow_search_tips = 2131887639;

        public static final int style_creator_tip = 2131887640;

        public static final int style_detail_add = 2131887641;

        public static final int style_detail_addto = 2131887642;

        public static final int style_detail_share = 2131887643;

        public static final int style_detail_tips = 2131887644;

        public static final int style_detail_tray = 2131887645;

        public static final int style_mine_sticker_page_created = 2131887646;

        public static final int style_mine_sticker_page_diy = 2131887647;

        public static final int style_mine_sticker_page_downloaded = 2131887648;

        public static final int style_mine_sticker_page_unactivated = 2131887649;

        public static final int style_my = 2131887650;

        public static final int style_sticker_count = 2131887651;

        public static final int style_sticker_downloads = 2131887652;

        public static final int subject_input_tip = 2131887653;

        public static final int submit = 2131887654;

        public static final int submit_by_email = 2131887655;

        public static final int sugest_artist = 2131887656;

        public static final int supper_man = 2131887658;

        public static final int support_adding_to_whatapp_directly = 2131887659;

        public static final int sure = 2131887660;

        public static final int swipe_up = 2131887661;

        public static final int switch_default_entry_page = 2131887662;

        public static final int switch_now = 2131887663;

        public static final int switch_tips = 2131887665;

        public static final int switch_to_keyboard = 2131887666;

        public static final int switch_to_stickeyboard = 2131887667;

        public static final int tag_empty_tips = 2131887670;

        public static final int tag_input_hint = 2131887671;

        public static final int tag_input_max_tips = 2131887672;

        public static final int tag_pack = 2131887673;

        public static final int tag_pack_add = 2131887674;

        public static final int tag_select_empty_tips = 2131887675;

        public static final int tag_select_max_tips = 2131887676;

        public static final int tag_select_title = 2131887677;

        public static final int tags = 2131887678;

        public static final int tap_sticker = 2131887679;

        public static final int tap_text_sticker = 2131887680;

        public static final int tap_to_add_sticker = 2131887681;

        public static final int tap_to_choose_area_subtitle = 2131887682;

        public static final int tap_to_choose_your_area = 2131887683;

        public static final int tap_to_choose_your_language = 2131887684;

        public static final int tap_to_edit = 2131887685;

        public static final int tap_to_get_wallpaper = 2131887686;

        public static final int tap_to_n_add_sticker = 2131887687;

        public static final int telegram = 2131887688;

        public static final int tenor_recent = 2131887690;

        public static final int tenor_recommended = 2131887691;

        public static final int tenor_trending = 2131887692;

        public static final int text_align = 2131887693;

        public static final int text_color = 2131887694;

        public static final int text_font = 2131887695;

        public static final int text_maker_input_text = 2131887696;

        public static final int text_search_more = 2131887697;

        public static final int text_size = 2131887698;

        public static final int textsticker_2024_for_wastickerapps = 2131887699;

        public static final int textsticker_for_wastickerapps = 2131887700;

        public static final int thanks_for_your_support = 2131887701;

        public static final int thanks_for_your_support_subtitle = 2131887702;

        public static final int these_stickers_come_from_your_whatsapp = 2131887703;

        public static final int tips_app_version = 2131887716;

        public static final int tips_camera = 2131887717;

        public static final int tips_clear_cache = 2131887718;

        public static final int tips_delete_account = 2131887719;

        public static final int tips_followers = 2131887720;

        public static final int tips_following = 2131887721;

        public static final int tips_gallary = 2131887722;

        public static final int tips_hi = 2131887723;

        public static final int tips_learn_more = 2131887724;

        public static final int tips_login_fun = 2131887725;

        public static final int tips_new_feature = 2131887726;

        public static final int tips_notification = 2131887727;

        public static final int tips_pack = 2131887728;

        public static final int tips_profile = 2131887729;

        public static final int tips_saving = 2131887730;

        public static final int tips_see_all = 2131887731;

        public static final int tips_settings = 2131887732;

        public static final int tips_sign_out = 2131887733;

        public static final int tips_touch_login = 2131887734;

        public static final int tips_user_hint = 2131887735;

        public static final int tips_user_website_hint = 2131887736;

        public static final int title_activity_sticker_packs_list = 2131887737;

        public static final int title_validation_error = 2131887738;

        public static final int to_make_pack = 2131887739;

        public static final int tons_of_stickers_and_packs = 2131887740;

        public static final int too_see_more_details = 2131887741;

        public static final int toolbar_close = 2131887742;

        public static final int top_hashtags = 2131887747;

        public static final int top_sticker_pack = 2131887748;

        public static final int tos_publish = 2131887749;

        public static final int tos_tips = 2131887750;

        public static final int touch_the_text_to_edit = 2131887751;

        public static final int try_again = 2131887752;

        public static final int try_long_pressing = 2131887753;

        public static final int try_search = 2131887754;

        public static final int try_text = 2131887755;

        public static final int turn_on_message_notifications = 2131887907;

        public static final int ucrop_crop = 2131887908;

        public static final int ucrop_error_input_data_is_absent = 2131887909;

        public static final int ucrop_label_edit_photo = 2131887910;

        public static final int ucrop_label_original = 2131887911;

        public static final int ucrop_menu_crop = 2131887912;

        public static final int ucrop_mutate_exception_hint = 2131887913;

        public static final int ucrop_next = 2131887914;

        public static final int ucrop_rotate = 2131887915;

        public static final int ucrop_scale = 2131887916;

        public static final int ucrop_sticker_stroke = 2131887917;

        public static final int unlock_all_packs = 2131887933;

        public static final int unlock_all_stickers = 2131887934;

        public static final int unlock_success = 2131887935;

        public static final int update = 2131887936;

        public static final int update_profile_now = 2131887938;

        public static final int upload = 2131887939;

        public static final int upload_as_wa = 2131887940;

        public static final int upload_dialog_msg = 2131887941;

        public static final int upload_dialog_pp = 2131887942;

        public static final int upload_dialog_title = 2131887943;

        public static final int upload_dialog_tos = 2131887944;

        public static final int upload_dialog_tos_all = 2131887945;

        public static final int upload_dialog_tos_template = 2131887946;

        public static final int upload_dialog_tos_tip = 2131887947;

        public static final int user_download_pack = 2131887948;

        public static final int user_download_sticker = 2131887949;

        public static final int user_erase_dialog_hint1 = 2131887950;

        public static final int user_erase_dialog_hint2 = 2131887951;

        public static final int user_erase_dialog_hint3 = 2131887952;

        public static final int user_erase_error_hint = 2131887953;

        public static final int user_follow = 2131887954;

        public static final int user_followed = 2131887955;

        public static final int user_following = 2131887956;

        public static final int user_info_collect_select_subtitle = 2131887957;

        public static final int user_info_collect_select_title = 2131887958;

        public static final int user_is_blocked = 2131887959;

        public static final int user_load_failed = 2131887960;

        public static final int user_notification = 2131887961;

        public static final int user_public_pack = 2131887962;

        public static final int user_title = 2131887963;

        public static final int view = 2131887964;

        public static final int view_detail = 2131887965;

        public static final int vip_benefits = 2131887966;

        public static final int vip_benefits_title = 2131887967;

        public static final int vip_card = 2131887968;

        public static final int vip_expire = 2131887969;

        public static final int vip_font = 2131887970;

        public static final int vip_free_tip = 2131887971;

        public static final int vip_group = 2131887972;

        public static final int vip_hd_sticker = 2131887973;

        public static final int vip_more = 2131887974;

        public static final int vip_more_discount = 2131887975;

        public static final int vip_new_user = 2131887976;

        public static final int vip_no_ad = 2131887977;

        public static final int vip_offer_end = 2131887978;

        public static final int vip_pay_option = 2131887979;

        public static final int vip_purchase = 2131887980;

        public static final int vip_recommend = 2131887981;

        public static final int vip_slogan = 2131887982;

        public static final int vip_subscription_btn = 2131887983;

        public static final int vip_tip_title = 2131887984;

        public static final int vip_unlimited = 2131887985;

        public static final int visible_button = 2131887986;

        public static final int wa_group_home_hover_desc = 2131887988;

        public static final int wa_group_home_hover_title = 2131887989;

        public static final int wa_group_hover_desc = 2131887990;

        public static final int wa_group_hover_title = 2131887991;

        public static final int wa_guide_desc_1 = 2131887992;

        public static final int wa_guide_desc_2 = 2131887993;

        public static final int wa_guide_desc_3 = 2131887994;

        public static final int wa_guide_open_wa = 2131887995;

        public static final int wa_guide_title = 2131887996;

        public static final int wa_notification_action_mark_read = 2131887997;

        public static final int wa_notification_action_mute = 2131887998;

        public static final int wa_notification_action_reply = 2131887999;

        public static final int wa_notification_message = 2131888000;

        public static final int wa_notification_sender = 2131888001;

        public static final int wa_session_notification_subtitle = 2131888002;

        public static final int wa_session_notification_title = 2131888003;

        public static final int wa_sticker_folder_remove_warning = 2131888004;

        public static final int wallpaper = 2131888005;

        public static final int warning_tip = 2131888006;

        public static final int wastatus_tips = 2131888007;

        public static final int wasticker_tips = 2131888008;

        public static final int watch_ad = 2131888009;

        public static final int watching = 2131888010;

        public static final int we_will_display = 2131888012;

        public static final int we_will_display_content_according_to_your_interests = 2131888013;

        public static final int whatsapp = 2131888014;

        public static final int widget = 2131888015;

        public static final int widget_button_visibility = 2131888016;

        public static final int widget_description = 2131888017;

        public static final int widget_font_style = 2131888018;

        public static final int widget_text_size = 2131888019;

        public static final int widget_update_categories = 2131888020;

        public static final int widget_update_frequency = 2131888021;

        public static final int without_watermark = 2131888022;

        public static final int wts_your_q = 2131888023;

        public static final int yes = 2131888024;

        public static final int you_don_t_have_any_pack_yet = 2131888025;

        public static final int you_don_t_have_any_stickers_yet = 2131888026;

        public static final int you_will_always_be_satisfied = 2131888027;

        public static final int your_home_screen = 2131888028;
    }
}

/*
 * Defines the string paths that name screens and feature entries, each as one shared constant so
 * other code can refer to a page without repeating a literal. Every value starts with a slash and
 * has two segments, a group and a page name. Some groups hold more than one page, such as the two
 * /timeline paths, the two /videoEnhance paths and the entrance and edit pages under
 * /videoCommentary. Naming inside the paths mixes camelCase, snake_case and one capitalised
 * segment, so copy the exact string rather than derive it from the constant name: AI_DE_SUbTITLE
 * is /aiRemoveSubtitle/entrance while VIDEO_DE_SUbTITLE is /delSubtitle/entrance. Values are
 * case-sensitive Java strings, so /mattingAllThing/Entrance would not equal the same path spelled
 * with a lowercase entrance.
 */
package com.brareto.route;

/**
 * The interface declares only fields and no methods, so it is used by static reference or by
 * implementing it. Its fields are implicitly public, static and final. Each is initialised with a
 * string literal, so each is a compile-time constant that javac copies into every class that
 * references it; changing a value means recompiling those classes as well, not only this one. Keep
 * every value distinct, since two constants holding the same string would name the same path. Some
 * Javadoc labels repeat, such as 优惠券 on VIP_202206 and VIP_202305 and 3D时光相册 on three TIME3D
 * entries, so tell those entries apart by constant name and path, which always differ.
 */
public interface RouteTable {

    /**
     * 网页客服
     */
    String WEB_CUSTOMER = "/app/webCustomer";

    /**
     * 图文发布
     */
    String APP_IMG_PUBLISH = "/app/imgPublish";

    /**
     * 视频发布
     */
    String APP_VIDEO_PUBLISH = "/app/videoPublish";

    /**
     * 分享后页面
     */
    String APP_SHARE_WEB_VIEW = "/app/shareWebView";

    /**
     * 特殊指导录制页面
     */
    String APP_GUIDE_HELP = "/app/guide_question";

    /**
     * 对外的功能提供者，如首页分享小程序、分享图文调用
     */
    String APP_MAIN_FUNC_PROVIDER = "/app/mainProvider";

    /**
     * 专区详情
     */
    String APP_ZONE_DETAIL = "/app/zoneDetail";

    /**
     * 掩膜场景
     */
    String PHOTO_SCENE = "/app/scene";

    /**
     * 裁剪
     */
    String CROP_IMAGE = "/app/cropImage";

    /**
     * 提取音乐
     */
    String EXTRACT_MUSIC = "/app/extract_music";

    /**
     * 裁剪视频
     */
    String CUT_VIDEO = "/app/cutVideo";

    /**
     * 领取vip
     */
    String APP_USER_VIP = "/app/userVip";

    /**
     * 剥洋葱
     */
    String ALL_CUT_ENTRANCE = "/all_cut/entrance";

    /**
     * 九宫格
     */
    String SUDOKU_ENTRANCE = "/sudoku/entrance";

    /**
     * 录屏模板
     */
    String RECORD_TEMPLATE_ENTRANCE = "/record_template/entrance";

    /**
     * 特效动画编辑
     */
    String VIDEO_ANIME_ENTRANCE = "/video_anime/entrance";

    /**
     * 广告
     */
    String AD_ENTRANCE = "/advertise/entrance";

    /**
     * 关于
     */
    String ABOUT_PROTOCOL = "/about/protocol";

    /**
     * 意见反馈
     */
    String FEEDBACK = "/feedback/entrance";

    /**
     * 画中画
     */
    String FLOW_PIC_ENTRANCE = "/flow_pic/entrance";

    /**
     *
     * ai 去字幕
     */
    String AI_DE_SUbTITLE = "/aiRemoveSubtitle/entrance";

    /**
     * ai文案
     */
    String AI_TEXT_ENTRANCE = "/aiText/entrance";

    /**
     * ai聊天
     */
    String AI_CHAT = "/aiChat/entrance";

    /**
     * 老照片修复
     */
    String AI_OLD_PICTURE_REPAIR = "/oldPictureRepair/entrance";

    /**
     * 剪同款
     */
    String CROSSCUTTING = "/crossCutting/entrance";

    /**
     *智能抠像
     */
    String CAMERA_MATTING_ENTRANCE = "/camera_matting/entrance";

    /**
     * 万物抠图
     */
    String MATTING_ALL_THING = "/mattingAllThing/Entrance";

    /**
     * 换天
     */
    String SKY_CHANGE_ENTRANCE = "/sky_change/main";

    /**
     * ai视频消重
     */
    String VIDEO_DE_DUPLICATION = "/delDuplication/entrance";

    /**
     * ai视频去字幕
     */
    String VIDEO_DE_SUbTITLE = "/delSubtitle/entrance";

    /**
     * ai生成
     */
    String AI_GENERATE = "/aiGenerate/entrance";

    /**
     * 变速
     */
    String TIMEREMAP_ENTRANCE = "/timeremap/entrance";

    /**
     * 导播
     */
    String LIVE_PUSH_ENTRANCE = "/live_push/entrance";

    /**
     * AI视频配音
     */
    String AI_VIDEO_TRANSLATE = "/videoTranslate/entrance";

    /**
     * 口播衍生
     */
    String AI_COMMENTARY_DERIVATIVE = "/commentaryDerivative/entrance";

    /**
     * 口播衍生(重制版)
     */
    String AI_COMMENTARY_DERIVATIVE_NEW = "/commentaryDerivativeNew/entrance";

    /**
     * 文案提取
     */
    String VIDEO_TEXT_EXTRACT = "/videoTextExtract/entrance";

    /**
     * 手写海报
     */
    String HAND_WRITE_ENTRANCE = "/handwrite/entrance";

    /**
     * 动态壁纸
     */
    String DYNAMIC_WALLPAPER_ENTRANCE = "/dynamic_wallpaper/entrance";

    /**
     * AI舞者
     */
    String AI_DANCER = "/aiDancer/entrance";
    /**
     * 微信朋友圈
     */
    String WECHAT_MOMENTS_ENTRANCE = "/wechat_moments/entrance";

    /**
     * 优惠券
     */
    String VIP_202206 = "/vip/vip202206";

    /**
     * 优惠券
     */
    String VIP_202305 = "/vip/vip202305";

    /**
     * 音乐音频
     */
    String ALIBRETTO_ENTRANCE = "/libretto/entrance";

    /**
     * ar音乐
     */
    String AR_MUSIC_PLAYER = "/ar_music/entrance";

    /**
     * ai分镜
     */
    String VIDEO_STORYBOARD = "/storyboard/enter";
    /**
     * 数字人
     */
    String DIGITAL_ANCHOR = "/digitalAnchor/entrance";
    /**
     * 文本朗读
     */
    String TEXT_SPEECH_ENTRANCE = "/text_speech/entrance";

    /**
     * 自动成片
     */
    String AUTO_DYNAMIC = "/autoDynamic/entrance";

    /**
     * 视频锐化
     */
    String VIDEO_SHARPNESS = "/videoEnhance/sharpnessEnhance";

    /**
     * 视频插帧
     */
    String VIDEO_INSERT_FRAME = "/videoEnhance/insertFrame";

    /**
     * 插帧
     */
    String INSERTING_FRAME = "/inserting_frame/entrance";


    /**
     * 3D时光相册
     */
    String TIME3D_ENTRANCE = "/time3d/entrance";
    /**
     * 3D时光相册
     */
    String TIME3D_APPLICATION = "/time3d/application";


    /**
     * 3D时光相册
     */
    String TIME3D_MEMBER_ENTRANCE = "/time3d_member/entrance";

    /**
     * 一镜到底
     */
    String CHAT_VIDEO_ENTRANCE = "/chatVideo/entrance";

    /**
     * 魔法字
     */
    String AI_MAGIC_WORD = "/magicWord/entrance";

    /**
     * 素描
     */
    String VISUAL_DATA_ENTRANCE = "/visual_data/main";

    /**
     * 3D相册
     */
    String PHANTOM_3D_ENTRANCE = "/phantom_3d/entrance";

    /**
     * 跟动模糊
     */
    String MOTION_FUZZY = "/motion_fuzzy/entrance";

    /**
     * 俏皮话
     */
    String JOKE_AUDIO_LIB = "/jokeAudioLib/entrance";

    /**
     * 特效入口
     * 火焰，天气
     */
    String ANIM_SCENE_ENTRANCE = "/anim_scene/entrance";
    /**
     * 特效入口
     * 动画角色
     */
    String ANIM_ROLE_ENTRANCE = "/anim_role/entrance";
    /**
     * 特效入口
     * 转场
     */
    String ANIM_VIDEO_ENTRANCE = "/anim_video/entrance";

    /**
     * 细微动态
     */
    String DYNAMIC_PIC_ENTRANCE = "/dynamic_pic/entrance";

    /**
     * 调整视频倍速
     */
    String CHANGE_VIDEO_SPEED = "/changeVideoSpeed/entrance";

    /**
     * 运动追踪
     */
    String MOTION_TRACK = "/motion_track/entrance";

    /**
     * Avee 播放器
     */
    String AVEE = "/avee/avee";

    /**
     * AI玩图
     */
    String AI_QUEUE_ENTRANCE = "/ai_queue/entrance";

    /**
     * AI绘画
     */
    String AI_DRAW_ENTRANCE = "/ai_draw/entrance";

    /**
     * AI人像
     */
    String AI_FACE_ENTRANCE = "/aiface/entrance";

    /**
     * AI秒剪
     */
    String AI_DRAW_CREATE_ALL_ENTRANCE = "/aiDrawCreateAll/entrance";

    /**
     * AI宇宙
     */
    String AI_UNIVERSE = "/aiUniverse/entrance";

    /**
     * AI智能配音
     */
    String AI_VOICE_SPLIT = "/voiceSplit/entrance";

    /**
     * 开场文案
     */
    String OPENING_COMMENTARY = "/openingCommentary/entrance";

    /**
     * ai视频转漫画
     */
    String AI_VIDEO_TO_COMIC = "/videoToComic/entrance";

    /**
     * 直播切片
     */
    String LIVE_SECTION = "/liveSection/entrance";

    /**
     * ai口播
     */
    String AI_VIDEO_COMMENTARY = "/videoCommentary/entrance";

    /**
     * ai口播编辑
     */
    String AI_VIDEO_COMMENTARY_EDIT = "/videoCommentary/edit";

    /**
     * ai口播（新版）
     */
    String AI_VIDEO_COMMENTARY_NEW = "/newVideoCommentary/entrance";


    /**
     * ai录音转字幕
     */
    String VIDEO_ATTACH_SUBTITLE = "/videoAttach/entrance";

    /**
     * 原创助手
     */
    String VIDEO_Original_Assistant = "/originalAssistant/entrance";

    /**
     * 音频可视化
     */
    String AUDIO_VISUALIZATION = "/audio_visualization/entrance";

    /**
     * 音频波形
     */
    String AUDIO_WAVEFORM_ENTRANCE = "/audioWaveform/entrance";

    /**
     * 变声
     */
    String CHANGE_VIDEO_VOICE = "/changeVideoVoice/entrance";

    /**
     * 带货
     */
    String AI_SELL_GOODS = "/sellGoods/entrance";

    /**
     * 时间线
     */
    String TIMELINE_ENTRANCE = "/timeline/timelineLauncher";

    /**
     * 替换媒体资源
     */
    String REPLACE_MEDIA = "/timeline/replaceMedia";

    /**
     * 自助直播间
     */
    String GREEN_VIDEO_ENTRANCE = "/brareto_virtual_studio/entrance";

    /**
     * 删除水印
     */
    String DELETE_WATERMARK = "/deleteWatermark/entrance";

    /**
     * 剪视频页主页碎片
     */
    String SS_VIDEO_HOME_DRAFT_FRAG = "/ssvideo/homeDraft";


    /**
     * Path of the login page, whose group and page segments are both login. It has no Javadoc
     * label, so the constant name is its only description. Reference LOGIN rather than repeating
     * /login/login as a literal, so that a change to the path stays in this one place.
     */
    String LOGIN = "/login/login";

}

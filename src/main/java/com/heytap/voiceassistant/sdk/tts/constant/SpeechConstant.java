/*
 * Gathers the string keys, accepted values and numeric codes of the TTS SDK as constants, with no
 * logic. A key and the values it takes often sit side by side, as with the engine type key
 * followed by cloud and local. Values repeat across keys: ENGINE_TYPE_LOCAL and MIX_PRIOR_LOCAL
 * are both "local", and the two CLOUD values are both "cloud", so a value only means something
 * together with its key. The two EVENT_ codes, 10101 and 10102, are plain ints with no key of
 * their own.
 */
package com.heytap.voiceassistant.sdk.tts.constant;

/**
 * 常量工具类
 *
 */
public final class SpeechConstant {
  /**
   * String forms of 0/1 and true/false, for flags carried as text rather than as int or boolean.
   */
  public static final String ZERO_STR = "0";
  public static final String ONE_STR = "1";
  public static final String SEMICOLON = ";";
  public static final String TRUE_STR = "true";
  public static final String FALSE_STR = "false";
  public static final int DEF_AUDIO_LOG_MAX_COUNT = 10;
  public static final int OUT_FRAME_SIZE = 1920;

  /**
   * openId
   */
  public static final String USER_ID = "userId";
  /**
   * 引擎类型
   */
  public static final String KEY_ENGINE_TYPE = "engine_type";
  /**
   * 网络类型，云端
   */
  public static final String ENGINE_TYPE_CLOUD = "cloud";
  /**
   * 本地
   */
  public static final String ENGINE_TYPE_LOCAL = "local";
  /**
   * 设置混合类型 用户是选择本地还是云端
   */
  public static final String KEY_MIX_PRIOR = "mix_prior";
  /**
   * 本地
   */
  public static final String MIX_PRIOR_LOCAL = "local";
  /**
   * 云端
   */
  public static final String MIX_PRIOR_CLOUD = "cloud";
  /**
   * 服务地址
   */
  public static final String KEY_WEB_SOCKET_URL = "web_socket_url";
  /**
   * 应用申请的APPID
   */
  public static final String KEY_APPID = "appid";
  /**
   * 应用申请的信任密钥
   */
  public static final String KEY_APP_KEY = "key";
  /**
   * 用于获取token的用户身份标识
   */
  public static final String KEY_AUTH_ID = "auth_id";
  /**
   * 构造签名的秘钥
   */
  public static final String KEY_ALGORITHM_HMAC_SHA_256_KEY = "algorithm_hmac_sha_256_key";
  /**
   * Spelling varies between keys, camel case in userToken and snake case in version_code; the
   * exact text is the key, so copy it as written.
   */
  public static final String KEY_USER_TOKEN = "userToken";
  public static final String KEY_DUID = "duid";
  public static final String KEY_VERSION_CODE = "version_code";
  public static final String KEY_CHANNEL = "channel";

  public static final String KEY_LOG_LVL = "log_lvl";
  public static final String KEY_SOURCE = "source";
  /**
   * Keys for device identifiers; only the key names are fixed here, not the format of their
   * values.
   */
  public static final String KEY_IMSI = "imsi";
  public static final String KEY_IMEI = "imei";
  public static final String KEY_MAC = "mac";
  public static final String KEY_RECORD_ID = "recordId";
  /**
   * No range or default for volume, pitch or speed is set in this class.
   */
  public static final String KEY_VOLUME = "volume";
  public static final String KEY_PITCH = "pitch";
  public static final String KEY_SPEED = "speed";
  /**
   * 音效
   */
  public static final String KEY_EFFECT = "effect";
  /**
   * 语言
   */
  public static final String KEY_MINORITY_LANGUAGE = "language";


  /**
   * 回调事件：发音人信息数据
   */
  public static final int EVENT_TTS_SESSION_INFO = 10101;
  /**
   * 回调事件：合成音数据
   */
  public static final int EVENT_TTS_AUDIO_DATA = 10102;

  /**
   * Request keys use camel case, unlike the snake case keys from cloud_scene down.
   */
  public static final String KEY_TTS_REQUEST_HEADER = "header";

  public static final String KEY_TTS_REQUEST_CLIENT_CONTEXT = "clientContext";

  public static final String KEY_TTS_TYPE = "ttsType";

  /**
   * ttsSessionId here and sessionId below are different keys, so one can't stand in for the other.
   */
  public static final String KEY_TTS_SESSION_ID = "ttsSessionId";

  /**
   * One of three language keys: ttsLanguage here, language (KEY_MINORITY_LANGUAGE) and
   * tts_local_language; each is a separate string.
   */
  public static final String KEY_TTS_LANGUAGE = "ttsLanguage";

  public static final String KEY_TTS_PROVIDER = "ttsProviderId";

  public static final String KEY_SESSION_ID = "sessionId";

  public static final String KEY_CONTEXT_ID = "contextId";

  public static final String KEY_CHANNEL_ID = "channelId";

  public static final String KEY_APP_VERSION = "appVersion";

  public static final String KEY_CLOUD_SCENE = "cloud_scene";

  /**
   * Timeout and buffer keys carry no unit in this class.
   */
  public static final String KEY_SESSION_TIMEOUT = "session_timeout";

  public static final String KEY_TTS_PLAY_TIMEOUT = "tts_play_timeout";

  public static final String KEY_MIX_WAIT_TIMEOUT = "mix_wait_timeout";

  public static final String KEY_TTS_BUFFER_TIME = "tts_buffer_time";

  public static final String KEY_MAX_CONNECT_WAIT_TIMEOUT = "max_connect_wait_timeout";
  /**
   * 只在本地模式使用，音色语言
   */
  public static final String KEY_TTS_LOCAL_LANGUAGE = "tts_local_language";

  public static final String KEY_FOCUS_DURATION_HINT = "focus_duration_hint";
  public static final String KEY_WORK_DIR_PATH = "work_dir_path";
  public static final String KEY_GEN_DIR_PATH = "gen_dir_path";
  public static final String KEY_AUDIO_SOURCE = "audio_source";
  public static final String KEY_IS_REQUEST_AUDIO_FOCUS = "is_request_audio_focus";
  public static final String KEY_IS_TTS_OUTPUT_AUDIO_DATA = "is_tts_output_audio_data";
  public static final String KEY_IS_PLAY_SOUND = "is_play_sound";
  public static final String KEY_IS_LOG_AUDIO = "is_log_audio";
  public static final String KEY_IS_SENSITIVE_LOG_ENABLE = "is_sensitive_log_enable";
  public static final String KEY_RESULT_TYPE = "result_type";
  public static final String KEY_TTS_MODEL_RES_TYPE = "tts_model_res_type";
  public static final String KEY_AUDIO_LOG_MAX_COUNT = "audio_log_max_count";
  public static final String KEY_TTS_MODEL_RES_DIR_PATH = "tts_model_res_dir_path";
  public static final String KEY_ROLE_NAME = "role_name";
  public static final String KEY_SAMPLE_RATE = "sample_rate";
  /**
   * sid, audio_data and audio_file are short values without the prefixes their constant names
   * carry.
   */
  public static final String KEY_EVENT_SID = "sid";
  public static final String KEY_EVENT_AUDIO_DATA = "audio_data";
  public static final String KEY_EVENT_AUDIO_FILE = "audio_file";
  public static final String KEY_INPUT_AUDIO_PATH = "input_audio_path";
  public static final String KEY_SSML_TEXT = "ssml_text";
  public static final String KEY_STREAM_TYPE = "stream_type";
  public static final String KEY_AUDIO_LOG_PATH = "audio_log_path";
  /**
   * The value is emotion, while the name says EMOTION_TAG; match on the value.
   */
  public static final String KEY_TTS_EMOTION_TAG = "emotion";
  /**
   * Upper-case value, unlike the lower-case strings around it, so a case-sensitive compare with
   * user_timbre fails.
   */
  public static final String TTS_TYPE_USER_TIMBRE = "USER_TIMBRE";
  /**
   * 消息来源，用来区分讯飞、近邻等服务平台
   */
  public static final String TTS_SOURCE_HEYTAP = "2";
  public static final String RESULT_TYPE_JSON = "json";
  public static final String RESULT_TYPE_XML = "xml";
  /**
   * Caller keys use dotted names rather than underscores.
   */
  public static final String CALLER_NAME = "caller.name";
  public static final String CALLER_PACKAGE_NAME = "caller.package.name";
  public static final String CALLER_VER_NAME = "caller.ver.name";
  public static final String CALLER_VER_CODE = "caller.ver.code";

  /**
   * 日志级别
   */
  public static final int LOG_LEVEL_VERBOSE = 2;
  /**
   * With VERBOSE at 2 the levels rise by one to ASSERT at 7; ALL (1) is below every level and NONE
   * (8) above every level, though ALL is declared last.
   */
  public static final int LOG_LEVEL_DEBUG = 3;
  public static final int LOG_LEVEL_INFO = 4;
  public static final int LOG_LEVEL_WARN = 5;
  public static final int LOG_LEVEL_ERROR = 6;
  public static final int LOG_LEVEL_ASSERT = 7;
  public static final int LOG_LEVEL_NONE = 8;
  public static final int LOG_LEVEL_ALL = 1;


  /**
   * Two resource type values, assets and path.
   */
  public static final String RES_TYPE_ASSETS = "assets";
  public static final String RES_TYPE_PATH = "path";
  /**
   * A third engine type value beside cloud and local declared above.
   */
  public static final String ENGINE_TYPE_NONE = "none";
  /**
   * chinese, english and auto are the three local language values declared here.
   */
  public static final String TTS_LOCAL_LANGUAGE_CHINESE = "chinese";
  public static final String TTS_LOCAL_LANGUAGE_ENGLISH = "english";
  public static final String TTS_LOCAL_LANGUAGE_AUTO = "auto";
  /**
   * Four audio format values, all lower case.
   */
  public static final String AUDIO_FORMAT_OPUS = "opus";
  public static final String AUDIO_FORMAT_PCM = "pcm";
  public static final String AUDIO_FORMAT_MP3 = "mp3";
  public static final String AUDIO_FORMAT_WAV = "wav";
  /**
   * Provider ids are ints 1 to 4 written in hex, while KEY_TTS_PROVIDER is a string key; OTHER
   * takes the top value, 4.
   */
  public static final int TTS_PROVIDER_XUN_FEI = 0x01;
  public static final int TTS_PROVIDER_BEI_YAN_SUO = 0x02;
  public static final int TTS_PROVIDER_SI_BI_CHI = 0x03;
  public static final int TTS_PROVIDER_OTHER = 0x04;
}

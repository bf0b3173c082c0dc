/*
 * Defines the numeric error codes of the TTS SDK, with 0 for success, two negative generic
 * failures and positive codes grouped by range. By leading digits the ranges are 101xx general,
 * 102xx network, 103xx message, 110xx login, 112xx and 113xx licensing, 12000 and 17000 as bases,
 * 200xx to 240xx client, engine, local and TTS errors, 25xxx and 26xxx audio decoding, and one
 * six-digit code. No constant lies between HTTP_BASE (12000) and BIZ_BASE (17000), nor between
 * 17000 and 20001. Declaration order does not follow numeric order everywhere, so read the values,
 * not the position, when picking a free number.
 */
package com.heytap.voiceassistant.sdk.tts.constant;

public final class SpeechErrorCode {

  /**
   * The only zero code; every failure here is nonzero, and so is MSP_ERROR_LOGIN_SUCCESS (11000),
   * so a test against SUCCESS alone reports that one as a failure.
   */
  public static final int SUCCESS = 0;

  /**
   * The two negative codes are generic fail and exception; every other code except SUCCESS is
   * positive.
   */
  public static final int MSP_ERROR_FAIL = -1;
  public static final int MSP_ERROR_EXCEPTION = -2;

  public static final int MSP_ERROR_GENERAL = 10100;
  /**
   * Same numbers as SpeechConstant.EVENT_TTS_SESSION_INFO (10101) and EVENT_TTS_AUDIO_DATA
   * (10102), so an int alone can't tell an event id from these errors.
   */
  public static final int MSP_ERROR_OUT_OF_MEMORY = 10101;
  public static final int MSP_ERROR_FILE_NOT_FOUND = 10102;
  public static final int MSP_ERROR_ACCESS = 10105;
  /**
   * 10103 and 10104 are declared after 10105, so this block is not in numeric order.
   */
  public static final int MSP_ERROR_NOT_SUPPORT = 10103;
  public static final int MSP_ERROR_NOT_IMPLEMENT = 10104;
  public static final int MSP_ERROR_INVALID_PARA = 10106;
  public static final int MSP_ERROR_INVALID_PARA_VALUE = 10107;
  public static final int MSP_ERROR_INVALID_HANDLE = 10108;
  public static final int MSP_ERROR_INVALID_DATA = 10109;

  public static final int MSP_ERROR_CONFIG_INITIALIZE = 10128;
  /**
   * 10132 and 10133 follow 10130 and leave 10131 with no constant in this class.
   */
  public static final int MSP_ERROR_INVALID_OPERATION =10132;
  public static final int MSP_ERROR_MESSAGE_NOT_COMPLETE =10133;


  /**
   * The general block goes on at 10110; 10113 and 10114 have no constant, so the run resumes at
   * 10115.
   */
  public static final int MSP_ERROR_NO_LICENSE = 10110;
  public static final int MSP_ERROR_NOT_INIT = 10111;
  public static final int MSP_ERROR_NULL_HANDLE = 10112;
  public static final int MSP_ERROR_OPEN_FILE = 10115;
  public static final int MSP_ERROR_NOT_FOUND = 10116;
  public static final int MSP_ERROR_NO_ENOUGH_BUFFER = 10117;
  public static final int MSP_ERROR_NO_DATA = 10118;
  public static final int MSP_ERROR_NO_MORE_DATA = 10119;
  public static final int MSP_ERROR_NO_RESPONSE_DATA = 10120;
  public static final int MSP_ERROR_ALREADY_EXIST = 10121;

  public static final int MSP_ERROR_LOAD_MODULE = 10122;

  public static final int MSP_ERROR_BUSY = 10123;
  public static final int MSP_ERROR_INVALID_CONFIG = 10124;
  public static final int MSP_ERROR_INVALID_MEDIA_TYPE = 10127;
  public static final int MSP_ERROR_CREATE_HANDLE = 10129;

  /**
   * 10126 fits between INVALID_CONFIG (10124) and INVALID_MEDIA_TYPE (10127), with 10125 free.
   */
  public static final int MSP_ERROR_CANCELED = 10126;

  //    Secure Channel 服务错误码
  public static final int MSP_ERROR_NET_GENERAL = 10200;
  /**
   * Network codes run in steps of one from 10201 to 10217.
   */
  public static final int MSP_ERROR_NET_OPENSOCK = 10201;
  public static final int MSP_ERROR_NET_CONNECTSOCK = 10202;
  public static final int MSP_ERROR_NET_ACCEPTSOCK = 10203;
  public static final int MSP_ERROR_NET_SENDSOCK = 10204;
  public static final int MSP_ERROR_NET_RECVSOCK = 10205;
  public static final int MSP_ERROR_NET_INVALIDSOCK = 10206;
  public static final int MSP_ERROR_NET_BADADDRESS = 10207;
  public static final int MSP_ERROR_NET_BINDSEQUENCE = 10208;
  public static final int MSP_ERROR_NET_NOTOPENSOCK = 10209;
  public static final int MSP_ERROR_NET_NOTBIND = 10210;
  public static final int MSP_ERROR_NET_NOTLISTEN = 10211;
  public static final int MSP_ERROR_NET_CONNECTCLOSE = 10212;
  public static final int MSP_ERROR_NET_NOTDGRAMSOCK = 10213;
  public static final int MSP_ERROR_NET_DNS = 10214;
  public static final int MSP_ERROR_NET_INIT = 10215;
  public static final int MSP_ERROR_NFL_INNER_ERROR = 10216;
  public static final int MSP_ERROR_MSS_TIME_OUT = 10217;
  /**
   * Though declared among network codes, 10140 lies in the general 101xx range, so a range test on
   * 102xx misses it.
   */
  public static final int MSP_ERROR_BOS_TIMEOUT = 10140;

  /**
   * SSL and certificate codes 10221 to 10225 continue past 10219 and 10220, which are declared
   * further down.
   */
  public static final int MSP_ERROR_NET_SSL_HANDSHAKE = 10221;
  public static final int MSP_ERROR_NET_INVALID_ROOT_CERT = 10222;
  public static final int MSP_ERROR_NET_INVALID_CLIENT_CERT = 10223;
  public static final int MSP_ERROR_NET_INVALID_SERVER_CERT = 10224;
  public static final int MSP_ERROR_NET_INVALID_KEY = 10225;

  //    MMP错误码
  public static final int MSP_ERROR_MSG_GENERAL = 10300;
  public static final int MSP_ERROR_MSG_PARSE_ERROR = 10301;
  public static final int MSP_ERROR_MSG_BUILD_ERROR = 10302;
  public static final int MSP_ERROR_MSG_PARAM_ERROR = 10303;
  public static final int MSP_ERROR_MSG_CONTENT_EMPTY = 10304;
  public static final int MSP_ERROR_MSG_INVALID_CONTENT_TYPE = 10305;
  public static final int MSP_ERROR_MSG_INVALID_CONTENT_LENGTH = 10306;
  public static final int MSP_ERROR_MSG_INVALID_CONTENT_ENCODE = 10307;
  public static final int MSP_ERROR_MSG_INVALID_KEY = 10308;
  public static final int MSP_ERROR_MSG_KEY_EMPTY = 10309;
  public static final int MSP_ERROR_MSG_SESSION_ID_EMPTY = 10310;
  public static final int MSP_ERROR_MSG_LOGIN_ID_EMPTY = 10311;
  /**
   * 10313 is declared before 10312; the values stay distinct, so the order has no effect.
   */
  public static final int MSP_ERROR_MSG_APP_ID_EMPTY = 10313;
  public static final int MSP_ERROR_MSG_SYNC_ID_EMPTY = 10312;
  public static final int MSP_ERROR_MSG_EXTERN_ID_EMPTY = 10314;
  public static final int MSP_ERROR_MSG_INVALID_CMD = 10315;
  public static final int MSP_ERROR_MSG_INVALID_SUBJECT = 10316;
  public static final int MSP_ERROR_MSG_INVALID_VERSION = 10317;
  public static final int MSP_ERROR_MSG_NO_CMD = 10318;
  public static final int MSP_ERROR_MSG_NO_SUBJECT = 10319;
  public static final int MSP_ERROR_MSG_NO_VERSION = 10320;
  public static final int MSP_ERROR_MSG_MSSP_EMPTY = 10321;
  public static final int MSP_ERROR_MSG_NEW_RESPONSE = 10322;
  public static final int MSP_ERROR_MSG_NEW_CONTENT = 10323;
  public static final int MSP_ERROR_MSG_INVALID_SESSION_ID = 10324;
  public static final int MSP_ERROR_MSG_INVALID_CONTENT = 10325;

  //    MSS外部错误码
  public static final int MSP_ERROR_LOGIN_SUCCESS = 11000;
  /**
   * Login codes 11000 to 11006, with 11099 below as the internal system error.
   */
  public static final int MSP_ERROR_LOGIN_NO_LICENSE = 11001;
  public static final int MSP_ERROR_LOGIN_SESSIONID_INVALID = 11002;
  public static final int MSP_ERROR_LOGIN_SESSIONID_ERROR = 11003;
  public static final int MSP_ERROR_LOGIN_UNLOGIN = 11004;
  public static final int MSP_ERROR_LOGIN_INVALID_USER = 11005;
  public static final int MSP_ERROR_LOGIN_INVALID_PWD = 11006;

  //    MSS内部错误码
  public static final int MSP_ERROR_LOGIN_SYSTEM_ERROR = 11099;

  /**
   * Licence codes 11200 to 11212; AUTH_ERROR_END (11250) is above all of them, leaving 11213 to
   * 11249 free.
   */
  public static final int MSP_ERROR_AUTH_NO_LICENSE = 11200;
  public static final int MSP_ERROR_AUTH_NO_ENOUGH_LICENSE = 11201;
  public static final int MSP_ERROR_AUTH_INVALID_LICENSE = 11202;
  public static final int MSP_ERROR_AUTH_LICENSE_EXPIRED = 11203;
  public static final int MSP_ERROR_AUTH_NEED_MORE_DATA = 11204;
  public static final int MSP_ERROR_AUTH_LICENSE_TO_BE_EXPIRED = 11205;
  public static final int MSP_ERROR_AUTH_INVALID_MACHINE_ID = 11206;
  public static final int MSP_ERROR_AUTH_LOCAL_ASR_FORBIDDEN = 11207;
  public static final int MSP_ERROR_AUTH_LOCAL_TTS_FORBIDDEN = 11208;
  public static final int MSP_ERROR_AUTH_LOCAL_IVW_FORBIDDEN = 11209;
  public static final int MSP_ERROR_AUTH_APPID_NOT_MATCH = 11210;
  public static final int MSP_ERROR_AUTH_UID_NOT_MATCH = 11211;
  public static final int MSP_ERROR_AUTH_TRIAL_EXPIRED = 11212;
  public static final int MSP_ERROR_AUTH_ERROR_END = 11250;

  //    增加的设备端丰富license的返回error
  public static final int MSP_ERROR_AUTH_DVC_NO_LICENSE = 11300;
  /**
   * Device licence codes match the 112xx names one for one from 11300 to 11305, so adding 100
   * gives the device form: 11203 LICENSE_EXPIRED plus 100 is 11303 DVC_LICENSE_EXPIRED; 11306 has
   * no 112xx match.
   */
  public static final int MSP_ERROR_AUTH_DVC_NO_ENOUGH_LICENSE = 11301;
  public static final int MSP_ERROR_AUTH_DVC_INVALID_LICENSE = 11302;
  public static final int MSP_ERROR_AUTH_DVC_LICENSE_EXPIRED = 11303;
  public static final int MSP_ERROR_AUTH_DVC_NEED_MORE_DATA = 11304;
  public static final int MSP_ERROR_AUTH_DVC_LICENSE_TO_BE_EXPIRED = 11305;
  public static final int MSP_ERROR_AUTH_DVC_EXCEED_LICENSE = 11306;

  //    预登陆相关错误
  public static final int MSP_ERROR_CLIENT_CLOSE = 10219;
  /**
   * 10219 and 10220 sit in the network range between MSS_TIME_OUT (10217) and SSL_HANDSHAKE
   * (10221), leaving 10218 free.
   */
  public static final int MSP_ERROR_CLIENT_AREA_CHANGE = 10220;

  //    转码库错误码
  public static final int MSP_ERROR_CODING_LIB_NOT_LOAD = 10130;

  /**
   * HTTP模块错误码起点
   */
  public static final int MSP_ERROR_HTTP_BASE = 12000;

  /**
   * 业务错误码起点
   */
  public static final int MSP_ERROR_BIZ_BASE = 17000;


  /**
   * The two opus size codes are 25001 and 25002, while the unknown decode code sits alone at
   * 26000.
   */
  public static final int ERROR_AUDIO_DECODE_OPUS_HEAD_SIZE = 25001;
  public static final int ERROR_AUDIO_DECODE_OPUS_BODY_SIZE = 25002;
  public static final int ERROR_AUDIO_DECODE_UNKNOWN = 26000;

  /**
   * Client codes are declared out of order, 20009 before 20008 before 20007 and 20013 before
   * 20010; 20006, 20019 and 20020 have no constant.
   */
  public static final int ERROR_NO_NETWORK = 20001;
  public static final int ERROR_NETWORK_TIMEOUT = 20002;
  public static final int ERROR_NET_EXCEPTION = 20003;
  public static final int ERROR_INVALID_RESULT = 20004;
  public static final int ERROR_NO_MATCH = 20005;
  public static final int ERROR_EMPTY_UTTERANCE = 20009;
  public static final int ERROR_SPEECH_TIMEOUT = 20008;
  public static final int ERROR_NO_SPEECH = 20007;
  public static final int ERROR_TEXT_OVERFLOW = 20013;
  /**
   * 文件发生错误
   */
  public static final int ERROR_FILE_ACCESS = 20010;
  public static final int ERROR_PLAY_MEDIA = 20011;
  public static final int ERROR_INVALID_PARAM = 20012;
  public static final int ERROR_LOGIN = 20015;
  public static final int ERROR_INVALID_DATA = 20014;
  public static final int ERROR_VERSION_LOWER = 20018;
  public static final int ERROR_INTERRUPT = 20017;
  public static final int ERROR_PERMISSION_DENIED = 20016;
  public static final int ERROR_UNSATISFIED_LINK = 20021;
  /**
   * 20999 is the catch-all at the top of the 200xx block.
   */
  public static final int ERROR_UNKNOWN = 20999;

  /**
   * Engine codes run from 21001 to 21006, with the cloud connection code declared apart at 21006.
   */
  public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
  public static final int ERROR_ENGINE_NOT_SUPPORTED = 21002;
  public static final int ERROR_ENGINE_INIT_FAIL = 21003;
  public static final int ERROR_ENGINE_CALL_FAIL = 21004;
  public static final int ERROR_ENGINE_BUSY = 21005;

  public static final int ERROR_CLOUD_ENGINE_NOT_CONNECTED = 21006;

  /**
   * 套件内部
   */
  public static final int SUITE_ERROR_TTS_PLAY_TIMEOUT = 100101;
  /**
   * Local codes 22001 to 22003 follow SUITE_ERROR_TTS_PLAY_TIMEOUT, whose six-digit 100101 lies
   * outside every other range here.
   */
  public static final int ERROR_LOCAL_NO_INIT = 22001;
  public static final int ERROR_LOCAL_RESOURCE = 22002;
  public static final int ERROR_LOCAL_ENGINE = 22003;


  /**
   * ERROR_TTS_INVALID_PARA (24000), ERROR_INVALID_PARAM (20012) and MSP_ERROR_INVALID_PARA (10106)
   * are three different numbers, so a check must name the exact constant it expects.
   */
  public static final int ERROR_TTS_INVALID_PARA = 24000;
  public static final int ERROR_TTS_INVALID_PARA_VALUE = 24001;
  public static final int ERROR_TTS_OUT_OF_MEMORY = 24002;
  public static final int ERROR_TTS_INVALID_HANDLE = 24003;
  public static final int ERROR_TTS_CREATE_HANDLE_FAILED = 24004;
  public static final int ERROR_TTS_INVALID_RESOURCE = 24005;
  public static final int ERROR_TTS_INVALID_VOICE_NAME = 24006;
  public static final int ERROR_TTS_ENGINE_UN_INIT = 24007;
  public static final int ERROR_TTS_ENGINE_INIT_FAILED = 24008;
  /**
   * 24009 closes the TTS block; ERROR_ENGINE_BUSY (21005) and MSP_ERROR_BUSY (10123) are separate
   * busy codes.
   */
  public static final int ERROR_TTS_ENGINE_BUSY = 24009;
}

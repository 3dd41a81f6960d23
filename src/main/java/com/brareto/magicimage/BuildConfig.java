package com.brareto.magicimage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String AGENT_URL = "https://service.example/h5/AiAgent";

  /**
   * 应用程序ID
   */
  public static final String APPLICATION_ID = "com.brareto.magicimage";

  public static final String BUILD_TYPE = "release";

  /**
   * The product flavor value, if any.
   */
  public static final String FLAVOR = "xiaomi_arm64-v8a";

  public static final int VERSION_CODE = 446;

  public static final String VERSION_NAME = "4.4.6";

  /**
   * 隐私协议
   */
  public static final String PRIVACY_URL = "https://service.example/h5/PrivacyPolicy";

  /**
   * 自动续费
   */
  public static final String RENEW_URL = "https://service.example/h5/Renew";

  /**
   * 服务地址
   */
  public static final String SERVER_HOST = "https://service.example/";

  /**
   * 使用说明
   */
  public static final String SHARE_URL = "https://service.example/h5/Use_Information";

  /**
   * 友盟APP ID
   */
  public static final String UM_APP_ID = "123456";

  /**
   * 用户协议
   */
  public static final String USER_URL = "https://service.example/h5/UserAgreement";

  /**
   * VIP会员服务
   */
  public static final String VIP_URL = "https://service.example/h5/VIP_service";
}

package com.talrolin.mobilemiosk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talrolin.treasurebay.ms";
  public static final String BUILD_TYPE = "pro";
  public static final String FLAVOR = "treasurebay_ms_";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0";
  public static final String APP_CONFIG_URL = "media/static/mobile/app-config.js";
  public static final String BUNDLE_VERSION = "2.7.36";
  public static final String CONTACT_SUPPORT = "marketing@operator.example";
  public static final String ENV_CONFIG_URL = "media/static/mobile/env-config.js";
  public static final String IGT_UPDATE = "media/static/mobile/updates.json";
  public static final String IGT_UPDATE_INFO = "media/static/mobile/updates_android.json";
  public static final String SERVER_ENDPOINT = "https://betting.example/";
  public static final String SERVER_URL = "/fromwebview";
  public static final Boolean CAMERA_FRONT = false;
  public static final Boolean CHECK_IF_DEVICE_IS_ROOTED = true;
  public static final Boolean CONFIRM_PIN = false;
  public static final Boolean DISABLE_BIOMETRICS = false;
  public static final Boolean ENABLE_GEO_CHECKING = true;
  public static final Boolean ENABLE_SWICH_CAMERA = false;
  public static final Boolean FABRIC_ENABLED = true;
  public static final Boolean VELVETEC_BLUETOOTH_REQUIRED = true;
  public static final Boolean GEO_COMPLY_GIF = true;
  public static final Boolean GOOGLE_PLAY_STORE = false;
  public static final Boolean HAS_SCREEN_CHOOSER = false;
  public static final Boolean HAS_SPLASHSCREEN = true;
  public static final Boolean REMOTE_CONFIG = true;
  public static final Boolean SHOW_VELVETEC_ERROR_SCREEN = true;
  public static final Boolean USE_EMBEDDED_SERVER = true;
  public static final Boolean USE_PIN = false;
  public static final Boolean USE_WEB_GEOLOCATION_CHECK = true;
}

package com.heytap.voiceassistant.sdk.tts;

public final class R {

  private R() {
  }

  public static final class string {

    private string() {
    }

    public static final int app_name = 2131886147;
  }
}

package cn.com.cyvonex.nymph;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 2131820619;

    private string() {}
  }
}

/*
 * Passes the HTTP response body through ResponseDecoder.d before returning it. If that call throws
 * DecodeException, the stack trace is printed and null is returned instead of any bytes.
 */
package com.qq.e.comm.net.rr;

import java.io.IOException;
import java.net.HttpURLConnection;

public class S2SSResponse extends AbstractResponse {

  public S2SSResponse(HttpURLConnection connection)
      throws IOException {
    super(connection);
  }

  @Override
  public byte[] getBytesContent() throws IllegalStateException, IOException {
    byte[] raw = super.getBytesContent();// 先从底层获取原始字节码
    byte[] out = null;
    try {
      out= ResponseDecoder.d(raw);
    } catch (ResponseDecoder.DecodeException e) {
      e.printStackTrace();
    } 
    return out;
  }
}

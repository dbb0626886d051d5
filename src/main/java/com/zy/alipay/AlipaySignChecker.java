/*
 * Holds a raw Alipay response and reads its result, sign_type and sign fields. verifySign returns
 * 2 once all three are read, and 0 for an empty result or any parse failure, including a result
 * with no "&sign_type=" part.
 */
package com.zy.alipay;

import org.json.JSONObject;

public class AlipaySignChecker {

    String response;

    public AlipaySignChecker(String response) {
        this.response = response;
    }

    int verifySign() {
        int i = 0;
        try {
            JSONObject jso = AlipayUtil.parseUrlParams(response, ";");
            String responseContent = jso.getString("result");
            // Drops the first and last characters, so "{abc}" gives "abc". A result shorter than
            // two characters throws, and the method returns 0.
            String resultStr = responseContent.substring(1, responseContent.length() - 1);
            if (resultStr.length() != 0) {
                String params = resultStr.substring(0, resultStr.indexOf("&sign_type="));
                System.err.println("signContent[ " + params + "]");
                JSONObject result = AlipayUtil.parseUrlParams(resultStr, "&");
                String sign_type;
                String signType = result.getString("sign_type");
                sign_type = signType.replace("\"", "");

                String sign = result.getString("sign");
                sign = sign.replace("\"", "");

                i = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}

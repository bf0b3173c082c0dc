package com.oplus.pay.opensdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.oplus.pay.opensdk.model.PreOrderParameters;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's pay SDK (com.oplus.pay.opensdk, a billing service that can't be had).
 * A payment is never made here: the stand-in says so on the screen and answers the app with the pay
 * result broadcast "nearme.pay.response" (extra "response": {"errCode", "errMsg"}), unpaid. Only test
 * code may set {@link #paid}: the order is then reported paid to the merchant's server (the app
 * server's setting, call "pay/notify" with the pre-pay token) and the answer is "1001", paid.
 */
public final class PaySdkCore {
    public static final String ACTION_PAY_RESPONSE = "nearme.pay.response";
    public static final String CODE_PAID = "1001";
    public static final String CODE_UNPAID = "1004";
    /** The merchant server's address: the app server's setting. */
    private static final String MERCHANT_SERVER_PROPERTY = "studycenter.server.url";

    /** Set by tests alone. */
    public static volatile boolean paid;

    private PaySdkCore() {
    }

    public static void payPreOder(Context context, PreOrderParameters parameters, boolean isEU) {
        Context app = context.getApplicationContext();
        boolean done = paid && parameters.prePayToken != null && notifyMerchant(parameters.prePayToken);
        String code = done ? CODE_PAID : CODE_UNPAID;
        String msg = done ? "支付成功" : "支付未完成";
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(ACTION_PAY_RESPONSE);
            intent.putExtra("response", "{\"errCode\":\"" + code + "\",\"errMsg\":\"" + msg + "\"}");
            app.sendBroadcast(intent);
        });
    }

    private static boolean notifyMerchant(String prePayToken) {
        String base = System.getProperty(MERCHANT_SERVER_PROPERTY);
        if (base == null) return false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "pay/notify").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"prePayToken\":\"" + prePayToken + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return answer.contains("\"code\":0");
        } catch (Exception e) {
            return false;
        }
    }
}

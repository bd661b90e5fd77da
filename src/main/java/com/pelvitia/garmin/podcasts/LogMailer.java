/*
 * Builds a support email that carries device details in its body and attaches a log file path from
 * the external cache, then lets the user pick an app to send it. getDeviceInfo assembles a short
 * description of the OS level. sendLogEmail places that description into the R.string.message_log
 * text together with a fixed label string, the manufacturer and the model.
 */
package com.pelvitia.garmin.podcasts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.lang.reflect.Field;

public final class LogMailer {

    private static final Object[] EMPTY_ARGS = new Object[0];

    /**
     * Builds space-separated key:value parts, for example " name:<field> release:<RELEASE> sdk:30"
     * on SDK 30, or " int:30 release:… sdk:30" when the index falls outside the field array.
     */
    private static final String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        int version = Build.VERSION.SDK_INT;
        Field[] fields = Build.VERSION_CODES.class.getFields();
        // When Build.MANUFACTURER equals "Simulator", the name/int part is left out and the string
        // starts at " release:".
        if (!TextUtils.equals(Build.MANUFACTURER, "Simulator")) {
            // Reads the public VERSION_CODES field at position version + 1 and appends its name.
            // If the array is too short for that index, the raw number is appended instead.
            if (version + 1 < fields.length) {
                Field field = fields[version + 1];
                Intrinsics.checkNotNullExpressionValue(field, "fields[version + 1]");
                sb.append(" name:").append(field.getName());
            } else {
                sb.append(" int:").append(version);
            }
        }
        sb.append(" release:").append(Build.VERSION.RELEASE);
        sb.append(" sdk:").append(version);
        String deviceInfo = sb.toString();
        Intrinsics.checkNotNullExpressionValue(deviceInfo, "builder.toString()");
        return deviceInfo;
    }

    public static final void logMessage(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
    }

    /**
     * If getExternalCacheDir() returns null, for instance when shared storage isn't available, no
     * intent is sent and nothing is shown.
     */
    public static final void sendLogEmail(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            // The path only names the attachment; this method never checks that log.txt exists.
            String logPath = externalCacheDir.getAbsolutePath() + File.separator + "log.txt";
            String deviceInfo = getDeviceInfo();
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // SENDTO with a mailto: URI limits the targets to mail apps, and the subject and body
            // travel as query parameters of that URI. The body's four format arguments are, in
            // order: label, device info, manufacturer, model.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@podcasts.example?subject=Podcast Log&body=" + context.getResources().getString(R.string.message_log, new Object[]{"2.0.0./gra", deviceInfo, manufacturer, model})));
            intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + logPath));
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // createChooser makes Android show the app picker every time instead of using a
            // remembered default.
            context.startActivity(Intent.createChooser(intent, "Send email"));
        }
    }
}

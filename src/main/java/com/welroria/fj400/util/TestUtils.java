/*
 * Formats a throwable together with device and app details and sends it to a log server in an HTTP
 * GET. The constructor builds the header text once from Build fields and package info.
 * sendException prepends that header to the stack traces of the throwable and its cause chain.
 * Then, only if the INTERNET permission is granted, it URL-encodes the text into a query parameter
 * and runs the request on a new thread. The response body is read and discarded, and failures are
 * only printed.
 */
package com.welroria.fj400.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TestUtils {
    private Context mContext;
    private String crashHead;

    public TestUtils(Context mContext) {
        this.mContext = mContext;
        // The header is built once, and every exception sent through this instance reuses it.
        collectDeviceInfo();
    }

    public void sendException(Throwable throwable) {
        StringBuffer exceptionInfo = getExceptionInfo(throwable);
        saveCrashInfo2Server(exceptionInfo.toString());
    }

    private void collectDeviceInfo() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // version fields stay empty
        }
        // If the package lookup fails, both fields stay as empty strings; a null versionName is
        // written as the text "null".
        String versionName = "";
        String versionCode = "";
        if (pi != null) {
            versionName = pi.versionName == null ? "null" : pi.versionName;
            versionCode = pi.versionCode + "";
        }
        crashHead = "\n************* Crash Log Head ****************" +
                "\nDevice Manufacturer: " + Build.MANUFACTURER +// 设备厂商
                "\nDevice Model       : " + Build.MODEL +// 设备型号
                "\nAndroid Version    : " + Build.VERSION.RELEASE +// 系统版本
                "\nAndroid SDK        : " + Build.VERSION.SDK_INT +// SDK版本
                "\nApp VersionName    : " + versionName +
                "\nApp VersionCode    : " + versionCode +
                "\n************* Crash Log Head ****************\n\n";
    }

    private StringBuffer getExceptionInfo(Throwable ex) {

        StringBuffer sb = new StringBuffer();
        sb.append(crashHead);
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace already prints the cause chain as "Caused by" sections, and the loop
        // below then prints each cause again as its own full trace.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter into the StringWriter, so toString sees the whole text.
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        return sb;
    }

    private void saveCrashInfo2Server(String info) {
        // INTERNET is granted at install when the manifest declares it; when it is missing, the
        // report is dropped without any message.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)
            return;
        httpGetAction(info);
    }

    private void httpGetAction(String info) {
        try {
            // If encoding throws, the raw text goes into the URL unchanged.
            info = URLEncoder.encode(info, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The log server's host[:port]; a run points the setting at a server on its machine.
        final String urlStr = "http://" + System.getProperty("fj400.logServer", "203.0.113.10") + "/log/log.php?type=superapplog&info=" + info;
        // Android rejects network calls on the main thread, so the request runs on a new thread,
        // and sendException returns before it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                httpGet(urlStr);
            }
        }).start();
    }

    private void httpGet(String urlPath) {

        InputStream input = null;
        ByteArrayOutputStream baos = null;
        HttpURLConnection conn = null;
        try {
            //1.获取访问地址URL
            URL url = new URL(urlPath);
            //2.获取Connection对象
            conn = (HttpURLConnection) url.openConnection();
            //3.设置读取超时时间
            conn.setReadTimeout(5 * 1000);
            // The connect and read timeouts are 5 seconds each, which bounds how long the thread
            // can wait at each stage.
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            //设置可以接受的数据类型
            conn.setRequestProperty("accept", "*/*");
            //设置连接方式为持久连接
            conn.setRequestProperty("connection", "Keep-Alive");
            // Only a 200 response has its body read; any other code skips straight to cleanup.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                input = conn.getInputStream();
                //4.读取数据,因为InputStream只可以读取一次，所以读取以后要赶快保存起来
                int isReadLen = 0;
                baos = new ByteArrayOutputStream();
                // The buffer is 128 bytes (1024 shifted right by 3).
                byte[] buffer = new byte[1024 >> 3];
                while ((isReadLen = input.read(buffer)) != -1) {
                    baos.write(buffer, 0, isReadLen);
                }
                baos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //6.关闭连接
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    //暂时不处理
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    //暂时不处理
                }
            }
            conn.disconnect();
        }
    }
}

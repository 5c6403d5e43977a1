/*
 * Opens map apps through their URI schemes and builds such URIs as strings. The open methods start
 * an activity without checking that the app is present. The is...Installed methods check that
 * through checkPackage, and startActivity throws ActivityNotFoundException when nothing handles
 * the URI. Two pure functions convert a point between the Baidu and Amap coordinate systems; both
 * return longitude at index 0 and latitude at index 1.
 */
package com.vallavex.bencao.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.vallavex.bencao.MyApplication;

public class MapUtils {
    /**
     * 打开百度地图并定位到指定坐标
     * @param originLng 经度
     * @param originLat 纬度
     */
    public static void openBaiduMap(Context mContext, String originLng, String originLat) {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/geocoder?location="+originLat+","+originLng)));
    }

    /**
     * 打开高德地图规划到终点的路线
     * @param endLng 终点经度
     * @param endLat 终点纬度
     */
    public static void openAmap(Context mContext, String endLng, String endLat) {
        // Start coordinates are left empty, with the start named 我的位置. Only the destination gets
        // coordinates, latitude before longitude.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://route?sourceApplication=appName"
                        + "&slat=&slon=&sname=我的位置"
                        + "&dlat="+endLat+"&dlon="+endLng+"&dname=目的地&dev=0&t=2")));
    }

    public static void openTencentMap(Context mContext, String endLng, String endLat) {
        // Drive route to tocoord written as lat,lng, with the start fields empty.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord="+endLat+","+endLng+"&policy=0&referer=appName")));
    }


    public static boolean isAMapInstalled() {
        return checkPackage("com.autonavi.minimap");
    }

    public static boolean isTencentMapInstalled() {
        return checkPackage("com.tencent.map");
    }

    public static boolean isBaiduMapInstalled() {
        return checkPackage("com.baidu.BaiduMap");
    }


    /**
     * 检查手机上是否安装了指定的软件
     * @param packageName：应用包名
     */
    public static boolean checkPackage(String packageName) {
        // Null, empty or whitespace-only names return false without asking the package manager.
        if (packageName == null || "".equals(packageName.trim()))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException when no package by that name is
            // known, which is the not-installed case. This needs MyApplication's context to be
            // ready.
            MyApplication.getAppContext().getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 生成唤起百度地图驾车路线的intent uri
     */
    public static String getBaiduMapUri(String originLng, String originLat, String originName,
                                       String destinationLng, String destinationLat, String destinationName,
                                       String destinationRegion, String src) {
        String uri = "intent://map/direction?" +
                "origin=latlng:%1$s,%2$s|name:%3$s&" +
                "destination=latlng:%4$s,%5$s|name:%6$s&" +
                "mode=driving&" +
                "region=%7$s&" +
                "src=%8$s" +
                "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
        // Each %n$s takes the argument at that position, so the eight values go in as passed,
        // without URL encoding; they must already be URI-safe. The result is an intent URI in the
        // form read by Intent.parseUri.
        return String.format(uri, originLng, originLat, originName,
                destinationLng, destinationLat, destinationName,
                destinationRegion, src);
    }


    /**
     * 生成唤起高德地图路线规划的uri
     *
     * @param sourceApplication 应用名称
     * @param slat 起点纬度
     * @param slon 起点经度
     * @param sname 起点名称
     * @param dlat 终点纬度
     * @param dlon 终点经度
     * @param dname 终点名称
     */
    public static String getGdMapUri(String sourceApplication, String slat, String slon, String sname, String dlat, String dlon, String dname) {
        String uri = "androidamap://route" +
                "?sourceApplication=%1$s" +
                "&slat=%2$s" +
                "&slon=%3$s" +
                "&sname=%4$s" +
                "&dlat=%5$s" +
                "&dlon=%6$s" +
                "&dname=%7$s" +
                "&dev=0&m=0&t=2";
        // Same positional substitution, with latitude before longitude for both points.
        return String.format(uri, sourceApplication, slat, slon, sname, dlat, dlon, dname);
    }

    public static String getWebBaiduMapUri(String originLng, String originLat, String originName,
                                           String destinationLng, String destinationLat, String destinationName,
                                           String destinationRegion, String src) {
        String uri = "http://api.map.baidu.com/direction?" +
                "origin=latlng:%1$s,%2$s|name:%3$s&" +
                "destination=latlng:%4$s,%5$s|name:%6$s&" +
                "mode=driving&" +
                "region=%7$s&" +
                "output=html&" +
                "src=%8$s";
        // Same query as getBaiduMapUri, but as an http page with output=html, for loading in a
        // browser or WebView instead of the app.
        return String.format(uri, originLng, originLat, originName,
                destinationLng, destinationLat, destinationName,
                destinationRegion, src);
    }

    /**
     * 百度坐标转高德坐标
     * @param lat 百度纬度
     * @param lon 百度经度
     */
    public static double[] bdToGaoDe(double lat, double lon) {
        double[] gaoDe = new double[2];
        double bdLon = lon, bdLat = lat;
        double gdLon; // 经度
        double gdLat; // 纬度
        // x_pi is π·3000/180, about 52.36. It scales the coordinates inside the small sine and
        // cosine corrections.
        double x_pi = Math.PI * 3000.0 / 180.0;
        // Subtract the fixed offsets, turn the point into radius z and angle theta with small
        // corrections, then return to Cartesian. Input is (lat, lon), but the result is {lon,
        // lat}.
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        gdLon = z * Math.cos(theta);
        gdLat = z * Math.sin(theta);
        gaoDe[0] = gdLon;
        gaoDe[1] = gdLat;
        return gaoDe;
    }

    /**
     * 高德坐标转百度坐标
     * @param x 高德经度
     * @param y 高德纬度
     */
    public static double[] gaoDeToBaidu(double x, double y) {
        double bdLon; //百度经度
        double bdLat; //百度纬度
        double x_pi = Math.PI * 3000.0 / 180.0;
        // Reverse order of bdToGaoDe: corrections go on the radius and angle first, and the
        // offsets are added last. Here x is longitude and y is latitude, the opposite argument
        // order to bdToGaoDe.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bdLon = z * Math.cos(theta) + 0.0065;
        bdLat = z * Math.sin(theta) + 0.006;
        double[] dub = new double[2];
        dub[0] = bdLon;
        dub[1] = bdLat;
        return dub;
    }

    /**
     *
     * @param activity 上下文
     * @param longitude 经度
     * @param latitude 纬度
     */
    public static void openGaoDeNavi(Activity activity, String longitude, String latitude) {
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append("yitu8_driver")
                .append("&lat=").append(latitude)
                .append("&lon=").append(longitude)
                .append("&dev=").append(1)
                .append("&style=").append(0);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage limits the intent to the Amap package, so no other app can handle it.
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    /**
     *
     * @param activity 上下文
     * @param longitude 经度
     * @param latitude 纬度
     */
    public static void openBaiduNavi(Activity activity, String longitude, String latitude) {
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/navi?location=")
                .append(latitude).append(",")
                .append(longitude)
                .append("&type=TIME");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        // Restricted to the Baidu Maps package; location is written latitude first.
        intent.setPackage("com.baidu.BaiduMap");
        activity.startActivity(intent);
    }

}

/*
 * Spherical-earth helpers: converting meters to degrees, finding the distance between two
 * coordinates, and finding the point reached from a start along a bearing.
 */
package com.bramerel.positioning.positioning;

public final class GeoMath {

    private static final double EARTH_RADIUS_METERS = 6378136.3;

    private static final double EARTH_CIRCUMFERENCE_METERS = 4.003022870437275E7;

    /**
     * Gives degrees of great-circle arc, which matches a change in latitude: 1000 m gives 1000 ×
     * 360 / 40030228.7 ≈ 0.008993°.
     */
    public static double metersToDegrees(double meters) {
        return meters * 360.0 / EARTH_CIRCUMFERENCE_METERS;
    }

    /**
     * 根据两个经纬度计算距离
     * @param lat1 点1的纬度
     * @param lon1 点1的经度
     * @param lat2 点2的纬度
     * @param lon2 点2的经度
     * @return 距离m
     */
    public static double haversineDistance(double lat1,double lon1,double lat2,double lon2){
        // 将经纬度转换为弧度
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLon = Math.toRadians(lon1 - lon2);

        // Both half-angle sines are squared, so the sign of each difference does not matter.
        // Example: points one degree of latitude apart on one meridian give asin(sin 0.5°) ≈
        // 0.0087266 rad, times 12742017.5 ≈ 111195 m.
        double sinHalfDLat = Math.sin((radLat1 - radLat2) / 2.0);
        double sinHalfDLon = Math.sin(dLon / 2.0);
        double cosLat1 = Math.cos(radLat1);

        // Haversine 公式, multiplied by the Earth's mean diameter in meters
        return Math.asin(Math.sqrt(
                Math.cos(radLat2) * cosLat1 * sinHalfDLon * sinHalfDLon + sinHalfDLat * sinHalfDLat))
                * 1.27420175428E7; // 返回距离
    }

    /**
     * 根据一个相对距离计算绝对经纬度
     * @param lat1 参考点1的纬度
     * @param lon1 参考点1的经度
     * @param distance 参考点2与参考点1的距离
     * @param azimuth 参考点1和参考点2的方位角，正北0度，正东90度
     * @return [0]-lat,[1]-lon
     */
    public static double[] destinationPoint(double lat1,double lon1,double distance,double azimuth){
        azimuth = Math.toRadians(azimuth);
        lat1 = Math.toRadians(lat1);
        lon1 = Math.toRadians(lon1);

        // Example: from (0, 0) with azimuth 0 and 1000 m, lat2 = 1000 / 6378136.3 rad ≈ 0.008983°
        // and lon2 stays 0.
        double lat2 = Math.asin(
                Math.sin(lat1) * Math.cos(distance / EARTH_RADIUS_METERS) +
                        Math.cos(lat1) * Math.sin(distance / EARTH_RADIUS_METERS) * Math.cos(azimuth)
        );

        // lon2 is not wrapped, so a path across the antimeridian can return a longitude beyond
        // ±180°.
        double lon2 = lon1 + Math.atan2(
                Math.sin(azimuth) * Math.sin(distance / EARTH_RADIUS_METERS) * Math.cos(lat1),
                Math.cos(distance / EARTH_RADIUS_METERS) - Math.sin(lat1) * Math.sin(lat2)
        );

        // 将弧度转换为度
        lat2 = Math.toDegrees(lat2);
        lon2 = Math.toDegrees(lon2);

        return new double[]{lat2,lon2};
    }
}

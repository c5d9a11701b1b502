/*
 * Keeps one location client for the app, configured in the constructor for high-accuracy fixes in
 * bd09ll coordinates every 20 seconds, with GPS and addresses turned on. start and stop drive it.
 * Each result reaches the listener, which builds a description string. For GPS, network and
 * offline fixes only, it also stores the fix, sends its latitude and longitude to
 * UpdateLocationUtil and posts it on EventBus. getCityCode matches the stored fix's city against
 * CityModel's list, while getCityId only reads the id saved in UserModel.
 */
package com.normevia.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.normevia.base.App;
import com.normevia.bean.SystemCityRegionAjaxAllBean;
import com.normevia.http.UserModel;
import com.normevia.ui.city.CityModel;
import com.normevia.util.UpdateLocationUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位
 */
public class Location {

    private static final String TAG = "LOCATION";

    /**
     * Last GPS, network or offline fix; it is null until the first such result, and failed results
     * leave it unchanged.
     */
    private BDLocation location;

    private LocationClient mLocationClient;

    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed instance.
     */
    private volatile static Location instance;

    /**
     * Configures the client but does not start it; start must be called before any fixes arrive.
     */
    private Location() {
        onCreate();
    }

    private void onCreate() {
        //声明LocationClient类
        mLocationClient = new LocationClient(App.app);
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        //配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        // 20000 ms gives a new fix request every 20 seconds while the client runs.
        option.setScanSpan(20000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedAddress(true);//可选，默认false，设置是否需要地址信息，默认不需要
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        // 5 * 60 * 1000 ms is 300000 ms, five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);//可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        mLocationClient.setLocOption(option);
    }

    public BDLocation getLocation() {
        // Before the first fix this returns a new empty BDLocation on each call instead of null,
        // and that object is not stored.
        return location == null ? new BDLocation() : location;
    }

    private void setLocationClient(BDLocation location) {
        // Stored before posting, so EventBus subscribers that call getLocation() see this fix.
        this.location = location;
        UpdateLocationUtil.update(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        EventBus.getDefault().post(location);
    }

    /**
     * 当前城市Id
     *
     * @return 当前城市Id
     */
    public String getCityId() {
        // Read from UserModel, which setLocationCityId fills, so it does not follow the current
        // fix.
        return UserModel.getLocationCityId();
    }

    /**
     * 当前城市Code
     *
     * @return 当前城市Code
     */
    public String getCityCode() {
        String id = "";
        for (SystemCityRegionAjaxAllBean temp : CityModel.getCity()) {
            // An entry matches when its getNameCn value contains the fix's city string; the first
            // match in list order wins, and an empty string is returned when none match.
            if (location.getAddress().city != null && temp.getNameCn().contains(location.getAddress().city)) {
                id = temp.getCode();
                break;
            }
        }
        return id;
    }

    /**
     * 定位功能
     *
     */
    private BDAbstractLocationListener myListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuilder sb = new StringBuilder(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            sb.append(location.getCityCode());
            sb.append(location.getAddress().cityCode);
            sb.append(location.getAddress().city);
            // Only this branch and the next two store the fix; the error branches below only add a
            // description.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());   //单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());   //获取卫星数
                sb.append("\nheight : ");
                sb.append(location.getAltitude());    //获取海拔高度信息，单位米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());  //获取方向信息，单位度
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                setLocationClient(location);
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                setLocationClient(location);
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
                setLocationClient(location);
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());//位置语义化信息
            // The POI list can be null, so its size and entries are appended only when present.
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
        }
    };

    /**
     * 开始位置定位
     */
    public void start() {
        // Starting begins the repeating requests set by the scan span, and each result goes to
        // myListener.
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

    /**
     * 停止位置定位
     */
    public void stop() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * 单例
     *
     * @return Location
     */
    public static Location getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one keeps two racing threads from both building an instance.
        if (instance == null) {
            synchronized (Location.class) {
                if (instance == null) {
                    instance = new Location();
                }
            }
        }
        return instance;
    }
}

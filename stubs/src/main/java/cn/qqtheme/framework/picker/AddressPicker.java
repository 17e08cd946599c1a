// Stand-in for AndroidPicker / WheelPicker 1.x (cn.qqtheme.framework.picker), a picker library not served
// here. The wheels are platform NumberPickers in a bottom dialog with "取消" and "确定".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and county wheels over a tree of areas (the beans below, which fastjson fills from
 * JSON objects with areaId, areaName and cities / counties). Changing a wheel refills the ones to its
 * right. The listener gets the three names; a level with no entries gives "".
 */
public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;
    private OnAddressPickListener listener;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    /** The names selected when the picker opens (an exact match, or else one containing the other). */
    public void setSelectedItem(String province, String city, String county) {
        this.selectedProvince = province;
        this.selectedCity = city;
        this.selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected NumberPicker[] makeWheels() {
        provinceWheel = newWheel();
        cityWheel = newWheel();
        countyWheel = newWheel();
        setValues(provinceWheel, names(provinces), find(provinces, selectedProvince));
        fillCities(selectedCity, selectedCounty);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(null);
            }
        });
        return new NumberPicker[]{provinceWheel, cityWheel, countyWheel};
    }

    private void fillCities(String city, String county) {
        List<City> cities = cities(province());
        setValues(cityWheel, names(cities), find(cities, city));
        fillCounties(county);
    }

    private void fillCounties(String county) {
        List<County> counties = counties(city());
        setValues(countyWheel, names(counties), find(counties, county));
    }

    private Province province() {
        int i = provinceWheel.getValue();
        return i < provinces.size() ? provinces.get(i) : null;
    }

    private City city() {
        List<City> cities = cities(province());
        int i = cityWheel.getValue();
        return i < cities.size() ? cities.get(i) : null;
    }

    private County county() {
        List<County> counties = counties(city());
        int i = countyWheel.getValue();
        return i < counties.size() ? counties.get(i) : null;
    }

    private static List<City> cities(Province p) {
        return p == null || p.getCities() == null ? new ArrayList<City>() : p.getCities();
    }

    private static List<County> counties(City c) {
        return c == null || c.getCounties() == null ? new ArrayList<County>() : c.getCounties();
    }

    private static String[] names(List<? extends Area> areas) {
        String[] out = new String[areas.size()];
        for (int i = 0; i < out.length; i++) {
            String n = areas.get(i).getAreaName();
            out[i] = n == null ? "" : n;
        }
        return out;
    }

    private static int find(List<? extends Area> areas, String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < areas.size(); i++) {
            if (name.equals(areas.get(i).getAreaName())) {
                return i;
            }
        }
        for (int i = 0; i < areas.size(); i++) {
            String n = areas.get(i).getAreaName();
            if (n != null && !n.isEmpty() && (n.contains(name) || name.contains(n))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onSubmit() {
        Province p = province();
        if (p == null) {
            return;
        }
        City c = city();
        County d = county();
        if (listener != null) {
            listener.onAddressPicked(name(p), name(c), name(d));
        }
    }

    private static String name(Area a) {
        return a == null || a.getAreaName() == null ? "" : a.getAreaName();
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    /** An area of the tree: its name. */
    public abstract static class Area {
        /**
         * An area keeps only its name. An areaId in the JSON is not stored, although the library's
         * Area also has an areaId field.
         */
        private String areaName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        @Override
        public String toString() {
            return areaName;
        }
    }

    public static class Province extends Area {
        private ArrayList<City> cities = new ArrayList<>();

        public Province() {
        }

        public ArrayList<City> getCities() {
            return cities;
        }

        public void setCities(ArrayList<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        private ArrayList<County> counties = new ArrayList<>();

        public City() {
        }

        public ArrayList<County> getCounties() {
            return counties;
        }

        public void setCounties(ArrayList<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
        public County() {
        }
    }
}

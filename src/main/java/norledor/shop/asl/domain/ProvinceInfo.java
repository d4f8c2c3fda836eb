/*
 * A three-level place tree: a province has cities, and each City has a list of area names.
 * getPickerViewText returns the province name, so a list of these can fill a wheel picker
 * directly.
 */
package norledor.shop.asl.domain;

import com.xuexiang.xui.widget.picker.wheelview.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * One province of the asset province.json, with its cities and their areas.
 */
public class ProvinceInfo implements Serializable, IPickerViewData {

    private String name;
    private List<City> city;

    public String getName() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Static nested, so City instances can be created without an enclosing ProvinceInfo, which
     * deserializers need.
     */
    public static class City implements Serializable {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}

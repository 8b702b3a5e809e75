package com.fenvitia.fastline.bean;

import java.util.List;

/**
 * province.json中的一个省：其城市，每个城市带区县列表
 */
public class ProvinceJsonBean {

    /**
     * Field names follow the province.json keys "city", "name" and "area".
     */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {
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

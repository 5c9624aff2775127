package com.welnorex.jiangsugz.model;

/**
 * Holder of the points that the column and curve charts draw.
 */
public class GraphResultBean {

    /**
     * One point: the observed elements as text, its time label, and graphValue, the element that
     * the chart copies in before drawing.
     */
    public static class DatasBean {
        private String time;
        private String rain;
        private String temperature;
        private String humidity;
        private String wind;
        private String press;
        private String visibility;
        private String graphValue;

        public String getTime() {
            return time;
        }

        public String getRain() {
            return rain;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getWind() {
            return wind;
        }

        public String getPress() {
            return press;
        }

        public String getVisibility() {
            return visibility;
        }

        public String getGraphValue() {
            return graphValue;
        }

        public void setGraphValue(String graphValue) {
            this.graphValue = graphValue;
        }
    }
}

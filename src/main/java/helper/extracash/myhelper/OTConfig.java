package helper.extracash.myhelper;

import java.util.ArrayList;
import java.util.Arrays;

public class OTConfig {

    /**
     * The member countries of the European Union, by the English names the IP lookup gives.
     */
    public static final ArrayList<String> EU_COUNTRY_ARRAY_LIST = new ArrayList<String>(Arrays.asList(
            "Austria", "Belgium", "Bulgaria", "Croatia", "Cyprus", "Czechia", "Denmark", "Estonia", "Finland",
            "France", "Germany", "Greece", "Hungary", "Ireland", "Italy", "Latvia", "Lithuania", "Luxembourg",
            "Malta", "Netherlands", "Poland", "Portugal", "Romania", "Slovakia", "Slovenia", "Spain", "Sweden"));
}

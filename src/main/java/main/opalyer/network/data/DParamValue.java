/*
 * Plain name/value pair that UrlParam turns into map entries.
 */
package main.opalyer.network.data;

public class DParamValue {
    public String name;
    public String value;
}

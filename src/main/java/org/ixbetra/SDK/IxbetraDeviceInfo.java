/*
 * Mutable record of one device profile. IxbetraCollector writes its public fields directly and
 * reads them back only through toString, whose output is what gets Base64-encoded into the report.
 * The constructor resets each field to the same value its initializer already gives, so the two
 * must be kept in step when fields are added.
 */
package org.ixbetra.SDK;

/**
 * Data holder filled by IxbetraCollector. Every field starts as "", false or 0, so a probe that is
 * skipped reports these defaults.
 */
public class IxbetraDeviceInfo {
    public String model = "";
    public String systemVersion = "";
    public String onlyId = "";
    public String cpuModel = "";
    public String packageName = "";
    public String gpuRender = "";
    public String gpuVendor = "";
    public String glVersion = "";
    public boolean isSupportETC1 = false;
    public boolean isSupportPVRTC = false;
    public boolean isSupportATITC = false;
    public boolean isSupportS3TC = false;
    public boolean isSupportETC2 = false;
    public boolean isSupportASTC = false;
    public boolean isSupportNPOT = false;
    public boolean isSupportVAO = false;
    public int maxTextureSize = 0;
    public int maxTextureUnits = 0;

    public IxbetraDeviceInfo() {
        model = "";
        systemVersion = "";
        onlyId = "";
        cpuModel = "";
        packageName = "";
        gpuRender = "";
        gpuVendor = "";
        glVersion = "";
        isSupportETC1 = false;
        isSupportPVRTC = false;
        isSupportATITC = false;
        isSupportS3TC = false;
        isSupportETC2 = false;
        isSupportASTC = false;
        isSupportNPOT = false;
        isSupportVAO = false;
        maxTextureSize = 0;
        maxTextureUnits = 0;
    }

    /**
     * Writes name=value pairs joined by commas in fixed field order, with no trailing comma.
     * Values are appended unescaped and booleans print as true or false. Example: a fresh object
     * starts "model=,systemVersion=," and ends "maxTextureSize=0,maxTextureUnits=0". A new field
     * reaches the report only if it is appended here.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("model").append("=").append(model).append(",");
        stringBuilder.append("systemVersion").append("=").append(systemVersion).append(",");
        stringBuilder.append("onlyId").append("=").append(onlyId).append(",");
        stringBuilder.append("cpuModel").append("=").append(cpuModel).append(",");
        stringBuilder.append("packageName").append("=").append(packageName).append(",");
        stringBuilder.append("gpuRender").append("=").append(gpuRender).append(",");
        stringBuilder.append("gpuVendor").append("=").append(gpuVendor).append(",");
        stringBuilder.append("glVersion").append("=").append(glVersion).append(",");
        stringBuilder.append("isSupportETC1").append("=").append(isSupportETC1).append(",");
        stringBuilder.append("isSupportPVRTC").append("=").append(isSupportPVRTC).append(",");
        stringBuilder.append("isSupportATITC").append("=").append(isSupportATITC).append(",");
        stringBuilder.append("isSupportS3TC").append("=").append(isSupportS3TC).append(",");
        stringBuilder.append("isSupportETC2").append("=").append(isSupportETC2).append(",");
        stringBuilder.append("isSupportASTC").append("=").append(isSupportASTC).append(",");
        stringBuilder.append("isSupportNPOT").append("=").append(isSupportNPOT).append(",");
        stringBuilder.append("isSupportVAO").append("=").append(isSupportVAO).append(",");
        stringBuilder.append("maxTextureSize").append("=").append(maxTextureSize).append(",");
        stringBuilder.append("maxTextureUnits").append("=").append(maxTextureUnits);
        return stringBuilder.toString();
    }
}

/*
 * A list of Temperature records; it is null until assigned, since no method sets it.
 */
package cn.belvatix.be.model;

import java.util.List;

public class TemperatureReport {
    private List<Temperature> reportData;

    public List<Temperature> getReportData() {
        return reportData;
    }
}

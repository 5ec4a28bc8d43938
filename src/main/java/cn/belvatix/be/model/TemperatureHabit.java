/*
 * Has no members, so an instance holds no data.
 */
package cn.belvatix.be.model;

public class TemperatureHabit {
}

/*
 * Empty type with no fields or methods; instances carry no data.
 */
package ps.center.weat.http.bean;

public class FindPlanEntity {
}

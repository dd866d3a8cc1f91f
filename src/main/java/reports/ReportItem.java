package reports;

/**
 * One entry of a ReportQueue; what it carries is up to its sender.
 */
public class ReportItem {
}

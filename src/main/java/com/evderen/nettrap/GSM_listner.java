/*
 * Callbacks that hand results back one per method: most pass one StringBuilder, location_data
 * passes two, UTC_time passes three Strings, and close passes nothing.
 */
package com.evderen.nettrap;

public interface GSM_listner {
    void UTC_time(String str, String str2, String str3);

    void close();

    void internet_registration_completed(StringBuilder sb);

    void location_data(StringBuilder sb, StringBuilder sb2);

    void network_status_completed(StringBuilder sb);

    void operator_name_completed(StringBuilder sb);

    void signal_strength_completed(StringBuilder sb);

    void sim_status_completed(StringBuilder sb);
}

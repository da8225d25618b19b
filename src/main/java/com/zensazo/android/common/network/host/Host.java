/*
 * Immutable value pairing a host name with two boolean flags, compared and hashed on all three
 * fields so that hash-based collections merge only exact duplicates.
 */
package com.zensazo.android.common.network.host;

public class Host {
    public final String name;
    public final boolean needAddParameter;
    public final boolean needParseDate;

    public Host(String name, boolean needAddParameter, boolean needParseDate) {
        this.name = name;
        this.needAddParameter = needAddParameter;
        this.needParseDate = needParseDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Host host = (Host) o;

        if (needAddParameter != host.needAddParameter) return false;
        if (needParseDate != host.needParseDate) return false;
        // A null name equals only another null name.
        return name != null ? name.equals(host.name) : host.name == null;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the three fields; a null name contributes 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (needAddParameter ? 1 : 0);
        result = 31 * result + (needParseDate ? 1 : 0);
        return result;
    }
}

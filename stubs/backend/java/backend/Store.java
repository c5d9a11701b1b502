package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The in-memory store of the backend stand-in: named tables of rows (String → value maps), each
 * row with a string id unique in its table and a createDate in epoch milliseconds.
 */
public class Store {

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Long> ids = new HashMap<>();

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row, giving it an id and a createDate when it has none, and returns it. */
    public synchronized Map<String, Object> add(String table, Map<String, Object> row) {
        if (row.get("id") == null) {
            long id = ids.merge(table, 1L, Long::sum);
            row.put("id", String.valueOf(id));
        }
        row.putIfAbsent("createDate", System.currentTimeMillis());
        table(table).add(row);
        return row;
    }

    public synchronized Map<String, Object> get(String table, Object id) {
        if (id == null) return null;
        for (Map<String, Object> row : table(table)) {
            if (id.toString().equals(row.get("id"))) return row;
        }
        return null;
    }

    public synchronized Map<String, Object> first(String table, Predicate<Map<String, Object>> where) {
        for (Map<String, Object> row : table(table)) {
            if (where.test(row)) return row;
        }
        return null;
    }

    /** The matching rows, newest first. */
    public synchronized List<Map<String, Object>> find(String table, Predicate<Map<String, Object>> where) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (where.test(row)) out.add(row);
        }
        out.sort(Comparator.comparingLong((Map<String, Object> r) -> num(r, "createDate").longValue())
                .thenComparingLong(r -> Long.parseLong(r.get("id").toString())).reversed());
        return out;
    }

    public synchronized int remove(String table, Predicate<Map<String, Object>> where) {
        List<Map<String, Object>> rows = table(table);
        int before = rows.size();
        rows.removeIf(where);
        return before - rows.size();
    }

    /** A page of rows as the list beans read it: total, page, pageSize, pages and rows. */
    public static Map<String, Object> page(List<?> rows, int page, int pageSize) {
        if (page < 1) page = 1;
        if (pageSize < 1) pageSize = 10;
        int from = Math.min((page - 1) * pageSize, rows.size());
        int to = Math.min(from + pageSize, rows.size());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", rows.size());
        out.put("page", page);
        out.put("pageSize", pageSize);
        out.put("pages", (rows.size() + pageSize - 1) / pageSize);
        out.put("rows", new ArrayList<>(rows.subList(from, to)));
        return out;
    }

    public static String str(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? null : v.toString();
    }

    /** The value as a number; 0 when absent or not a number. */
    public static Number num(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        if (v instanceof Number) return (Number) v;
        try {
            return v == null ? 0 : Double.valueOf(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean is(Map<String, Object> row, String key, Object value) {
        String v = str(row, key);
        return v != null && v.equals(String.valueOf(value));
    }
}

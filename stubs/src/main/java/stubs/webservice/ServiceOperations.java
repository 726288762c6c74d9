/*
 * Stand-in for the association's web service: its SOAP operations, its two plain HTTP
 * services (activities with tasks, account entries) and its pages, worked on the in-memory
 * data of WebServiceStandIn (a DOM of data.xml; "day" attributes count days from the day the
 * data was loaded). Callers hold WebServiceStandIn.lock.
 */
package stubs.webservice;

import static stubs.webservice.WebServiceStandIn.all;
import static stubs.webservice.WebServiceStandIn.kids;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

class ServiceOperations {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final Random random = new Random();

    /** The inside of the operation's result element, or null for an unknown operation. */
    static String answer(String op, Map<String, String> p, String first) throws Exception {
        StringBuilder sb = new StringBuilder();
        switch (op) {
            case "GetLoginDetails": {
                Element m = memberByMobile(p.get("Email"));
                if (m != null && m.getAttribute("active").equals("true")) {
                    String code = String.format("%06d", random.nextInt(1000000));
                    WebServiceStandIn.codes.put(m.getAttribute("no"), new Object[]{code, new Date().getTime()});
                    SmsStandIn.send(m.getAttribute("mobile"), code);
                    item(sb, "clsLogin", "UserSrNo", m.getAttribute("no"));
                }
                return sb.toString();
            }
            case "CheckOtp": {
                String no = p.get("PartySrNo");
                Element m = member(no);
                Object[] code = WebServiceStandIn.codes.get(no);
                String status;
                if (m == null) {
                    status = "DataNotFound";
                } else if (code == null) {
                    status = "NoOtp";
                } else if (new Date().getTime() - (Long) code[1] >= WebServiceStandIn.otpValidMillis) {
                    status = "Expire";
                } else if (!code[0].equals(p.get("Otp").trim())) {
                    status = "Wrong";
                } else {
                    status = "Correct";
                    WebServiceStandIn.codes.remove(no);
                }
                item(sb, "clsLogin", "email", attr(m, "email"), "Password", "", "UserSrNo", no,
                        "UserName", attr(m, "name"), "mobileno", attr(m, "mobile"), "otpNo", status);
                return sb.toString();
            }
            case "UserLog": {
                Element v = add("visit");
                v.setAttribute("member", p.get("UserSrNo"));
                v.setAttribute("at", new Date().toString());
                return String.valueOf(all("visit").size());
            }
            case "GetAboutus":
                for (Element e : all("about")) {
                    item(sb, "clsAboutUs", "CatID", e.getAttribute("cat"), "description", e.getAttribute("text"));
                }
                return sb.toString();
            case "GetEvent":
                for (Element e : all("event")) {
                    event(sb, e);
                }
                return sb.toString();
            case "GetNews":
                for (Element e : all("news")) {
                    item(sb, "clsNews", "CatID", e.getAttribute("id"), "catname", e.getAttribute("name"),
                            "imagepath", e.getAttribute("image"), "description", e.getAttribute("description"),
                            "szDate", day(e, "day").format(DAY));
                }
                return sb.toString();
            case "GetDirectory":
                for (Element c : all("category")) {
                    item(sb, "clsCategory", "CatID", c.getAttribute("id"), "catname", c.getAttribute("name"),
                            "imagepath", c.getAttribute("image"));
                }
                return sb.toString();
            case "GetDirectoryWithSpec":
                // the member directory's categories; groom and bride profiles have their own form
                for (Element c : all("category")) {
                    if (c.getAttribute("id").equals("67") || c.getAttribute("id").equals("68")) {
                        continue;
                    }
                    sb.append("<clsCategory>");
                    field(sb, "CatID", c.getAttribute("id"));
                    field(sb, "catname", c.getAttribute("name"));
                    field(sb, "imagepath", c.getAttribute("image"));
                    field(sb, "description", c.getAttribute("name"));
                    field(sb, "Status", "true");
                    sb.append("<SpecList>");
                    for (String s : specNames(c)) {
                        item(sb, "clsSpec", "specification", s);
                    }
                    sb.append("</SpecList></clsCategory>");
                }
                return sb.toString();
            case "GetGroomBrideSpec": {
                Element c = category(p.get("CatId"));
                if (c != null) {
                    for (String s : specNames(c)) {
                        item(sb, "clsSpec", "specification", s);
                    }
                }
                return sb.toString();
            }
            case "GetEducationCategory":
                for (Element e : all("education")) {
                    item(sb, "clsEducation", "catname", e.getAttribute("name"));
                }
                return sb.toString();
            case "GetCity":
                for (Element c : all("city")) {
                    item(sb, "clsCity", "CityName", c.getAttribute("name"));
                }
                return sb.toString();
            case "GetArea":
                for (Element c : all("city")) {
                    for (String a : c.getAttribute("areas").split("\\|")) {
                        item(sb, "clsArea", "Area", a, "CityName", c.getAttribute("name"));
                    }
                }
                return sb.toString();
            case "AddNewProfile":
                return esc(addNewProfile(first));
            case "UpdateProfile":
                return esc(updateProfile(first));
            case "GetProfileDetails": {
                Element m = member(p.get("ConPartySrNo"));
                if (m != null) {
                    sb.append("<clsCustomer>");
                    memberFields(sb, m);
                    field(sb, "Status", m.getAttribute("active"));
                    sb.append("<SpecList>");
                    specs(sb, m);
                    sb.append("</SpecList></clsCustomer>");
                }
                return sb.toString();
            }
            case "GetCustomerNew2":
                return customers(p.get("LoginSrNo"), p.get("LoadNoofItem"), p.get("cities"));
            case "GetSpecification": {
                Element m = member(p.get("PartyContactSrNo"));
                if (m != null) {
                    specs(sb, m);
                }
                return sb.toString();
            }
            case "SendContactDetails":
                return esc(sendRequest(p.get("CustomerID"), p.get("LoginPartySrNo")));
            case "AcceptRequest":
                return esc(acceptRequest(p.get("CustomerID"), p.get("LoginPartySrNo")));
            case "AddSuggestion":
                return esc(addSuggestion(first));
            case "Addfeedback":
                return esc(addComment(first));
            case "GetSuggestion":
                for (Element s : all("suggestion")) {
                    item(sb, "clsSuggestion", "SuggestionSrNo", s.getAttribute("no"), "subject", s.getAttribute("subject"),
                            "description", s.getAttribute("description"), "Name", attr(member(s.getAttribute("member")), "name"),
                            "status", s.getAttribute("status"), "iszPartyContactSrNo", s.getAttribute("member"),
                            "szDate", day(s, "day").format(DAY));
                }
                return sb.toString();
            case "GetFeedback":
                for (Element s : all("suggestion")) {
                    for (Element c : kids(s, "comment")) {
                        item(sb, "clsSuggestion", "SuggestionSrNo", s.getAttribute("no"), "description", c.getAttribute("description"),
                                "szDate", day(c, "day").format(DAY), "Name", attr(member(c.getAttribute("member")), "name"));
                    }
                }
                return sb.toString();
            case "GetMagazine":
                for (Element e : all("page")) {
                    item(sb, "clsMagazine", "title", e.getAttribute("title"), "pageurl", e.getAttribute("url"));
                }
                return sb.toString();
            case "AddOrgSub":
            case "AddEventSub":
            case "AddTicket": {
                String event = p.containsKey("EventID") ? p.get("EventID") : "";
                if (p.get("Email").isEmpty() || (!op.equals("AddOrgSub") && find("event", "id", event) == null)) {
                    return "-1";
                }
                Element s = add("subscription");
                s.setAttribute("type", op);
                s.setAttribute("member", p.get("Email"));
                s.setAttribute("event", event);
                return s.getAttribute("no");
            }
            case "InsertTicket":
                return insertTicket(p.get("Ticketid"), p.get("EventID"), p.get("UserSrNo"), p.get("TickQty"));
            case "GetTicketdata": {
                Element e = find("event", "id", p.get("EventID"));
                if (e != null) {
                    for (Element t : kids(e, "ticket")) {
                        item(sb, "clsTicket", "Ticketid", t.getAttribute("id"), "Ticketcode", t.getAttribute("code"),
                                "TicketStock", t.getAttribute("stock"));
                    }
                }
                return sb.toString();
            }
            case "GetEventImages": {
                Element e = find("event", "id", p.get("EventID"));
                if (e != null) {
                    for (Element i : kids(e, "image")) {
                        item(sb, "clsImages", "imagepath", i.getAttribute("path"));
                    }
                }
                return sb.toString();
            }
            default:
                return null;
        }
    }

    private static void event(StringBuilder sb, Element e) {
        LocalDate start = day(e, "day");
        LocalDate end = e.hasAttribute("endday") ? day(e, "endday") : start;
        LocalTime from = LocalTime.parse(e.getAttribute("start"));
        LocalTime to = LocalTime.parse(e.getAttribute("end"));
        DateTimeFormatter time = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
        DateTimeFormatter stamp = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        long remdays = Math.max(0, ChronoUnit.DAYS.between(WebServiceStandIn.today, start));
        item(sb, "clsEvent", "productID", e.getAttribute("id"), "product", e.getAttribute("name"),
                "productImage", e.getAttribute("image"), "CityName", e.getAttribute("city"), "Area", e.getAttribute("area"),
                "startdate", start.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), "starttime", from.format(time),
                "endtime", to.format(time), "CatImage", e.getAttribute("catimage"), "tagging", e.getAttribute("tagging"),
                "typeNo", e.getAttribute("typeNo"), "address", e.getAttribute("address"),
                "description", e.getAttribute("description"), "EventOrg", e.getAttribute("org"),
                "OrgContact", e.getAttribute("orgcontact"), "OrgEmail", e.getAttribute("orgemail"),
                "latitude", e.getAttribute("latitude"), "longitude", e.getAttribute("longitude"),
                "VenueName", e.getAttribute("venue"), "AndStartDate", LocalDateTime.of(start, from).format(stamp),
                "AndEndDate", LocalDateTime.of(end, to).format(stamp), "remdays", String.valueOf(remdays),
                "CatName", e.getAttribute("catname"));
    }

    private static String addNewProfile(String json) throws Exception {
        JSONObject c = new JSONObject(json).getJSONArray("clsCustomer").getJSONObject(0);
        String mobile = c.optString("iContactPersonMobile1").trim();
        Element cat = category(c.optString("CatID"));
        if (mobile.isEmpty() || cat == null) {
            return "-1";
        }
        if (memberByMobile(mobile) != null) {
            return "0";
        }
        Element m = add("member");
        m.setAttribute("name", c.optString("szContactPersonName"));
        m.setAttribute("email", c.optString("szContactPersonEmail1"));
        m.setAttribute("mobile", mobile);
        m.setAttribute("city", c.optString("City"));
        m.setAttribute("area", c.optString("Area"));
        m.setAttribute("cat", cat.getAttribute("id"));
        m.setAttribute("active", String.valueOf(c.optString("Status").equalsIgnoreCase("true")));
        m.setAttribute("reference", c.optString("ReferenceContactSrNo"));
        saveSpecs(m, c.optString("SpecList"));
        savePhoto(m, c.optString("Image"));
        return m.getAttribute("no");
    }

    private static String updateProfile(String json) throws Exception {
        JSONObject c = new JSONObject(json).getJSONArray("clsCustomer").getJSONObject(0);
        Element m = member(c.optString("iszPartyContactSrNo"));
        if (m == null) {
            return "-1";
        }
        String[][] fields = {{"szContactPersonName", "name"}, {"iContactPersonMobile1", "mobile"},
                {"City", "city"}, {"Area", "area"}};
        for (String[] f : fields) {
            if (!c.optString(f[0]).trim().isEmpty()) {
                m.setAttribute(f[1], c.optString(f[0]).trim());
            }
        }
        saveSpecs(m, c.optString("SpecList"));
        savePhoto(m, c.optString("Image"));
        return m.getAttribute("no");
    }

    /** SpecList holds "Name-Value" texts; a name already held gets the new value. */
    private static void saveSpecs(Element m, String specList) throws Exception {
        if (specList.isEmpty()) {
            return;
        }
        JSONArray list = new JSONArray(specList);
        for (int i = 0; i < list.length(); i++) {
            String s = list.getString(i);
            int dash = s.indexOf('-');
            String name = dash < 0 ? s : s.substring(0, dash);
            String value = dash < 0 ? "" : s.substring(dash + 1);
            Element spec = null;
            for (Element e : kids(m, "spec")) {
                if (e.getAttribute("name").equals(name)) {
                    spec = e;
                }
            }
            if (spec == null) {
                spec = m.getOwnerDocument().createElement("spec");
                spec.setAttribute("name", name);
                m.appendChild(spec);
            }
            spec.setAttribute("value", value);
        }
    }

    private static void savePhoto(Element m, String base64) {
        if (!base64.trim().isEmpty()) {
            WebServiceStandIn.photos.put(m.getAttribute("no"), Base64.getMimeDecoder().decode(base64));
        }
    }

    /** A page of 10 active members of a category from an offset, as the logged-in member sees them. */
    private static String customers(String login, String load, String cities) {
        String[] l = load.split("-");
        int offset = Integer.parseInt(l[0]);
        String status = l.length > 2 ? l[2] : "All";
        String cityText = cities == null ? "" : cities.trim();
        List<String> cityList = Arrays.asList(cityText.split("/"));
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (Element m : all("member")) {
            String seen = seenBy(login, m.getAttribute("no"));
            if (!m.getAttribute("cat").equals(l[1]) || !m.getAttribute("active").equals("true")
                    || (!cityText.isEmpty() && !cityList.contains(m.getAttribute("city")))
                    || (!status.equals("All") && !status.equals(seen))) {
                continue;
            }
            if (n >= offset && n < offset + 10) {
                sb.append("<clsCustomer>");
                memberFields(sb, m);
                field(sb, "Status", seen);
                sb.append("</clsCustomer>");
            }
            n++;
        }
        return sb.toString();
    }

    /** "0", "Requested" (login asked), "Inbox" (the other asked) or "Accepted". */
    private static String seenBy(String login, String other) {
        for (Element r : all("request")) {
            boolean accepted = r.getAttribute("status").equals("Accepted");
            if (r.getAttribute("from").equals(login) && r.getAttribute("to").equals(other)) {
                return accepted ? "Accepted" : "Requested";
            }
            if (r.getAttribute("from").equals(other) && r.getAttribute("to").equals(login)) {
                return accepted ? "Accepted" : "Inbox";
            }
        }
        return "0";
    }

    private static String sendRequest(String to, String from) {
        if (member(to) == null || member(from) == null) {
            return "-1";
        }
        if (to.equals(from) || !seenBy(from, to).equals("0")) {
            return "D";
        }
        Element r = add("request");
        r.setAttribute("from", from);
        r.setAttribute("to", to);
        r.setAttribute("status", "Requested");
        return r.getAttribute("no");
    }

    private static String acceptRequest(String from, String login) {
        if (member(from) == null || member(login) == null) {
            return "-1";
        }
        for (Element r : all("request")) {
            if (r.getAttribute("from").equals(from) && r.getAttribute("to").equals(login)
                    && r.getAttribute("status").equals("Requested")) {
                r.setAttribute("status", "Accepted");
                return "Accepted";
            }
        }
        return "D";
    }

    private static String addSuggestion(String json) throws Exception {
        JSONObject c = new JSONObject(json).getJSONArray("clsSuggestion").getJSONObject(0);
        if (member(c.optString("iszPartyContactSrNo")) == null) {
            return "-1";
        }
        Element s = add("suggestion");
        s.setAttribute("member", c.optString("iszPartyContactSrNo"));
        s.setAttribute("subject", c.optString("subject"));
        s.setAttribute("description", c.optString("description"));
        s.setAttribute("status", "true");
        s.setAttribute("day", String.valueOf(ChronoUnit.DAYS.between(WebServiceStandIn.today, LocalDate.now())));
        return s.getAttribute("no");
    }

    private static String addComment(String json) throws Exception {
        JSONObject c = new JSONObject(json).getJSONArray("clsSuggestion").getJSONObject(0);
        Element s = find("suggestion", "no", c.optString("SuggestionSrNo"));
        if (s == null || member(c.optString("iszPartyContactSrNo")) == null) {
            return "-1";
        }
        int count = 0;
        for (Element e : all("suggestion")) {
            count += kids(e, "comment").size();
        }
        Element comment = s.getOwnerDocument().createElement("comment");
        comment.setAttribute("member", c.optString("iszPartyContactSrNo"));
        comment.setAttribute("description", c.optString("description"));
        comment.setAttribute("day", String.valueOf(ChronoUnit.DAYS.between(WebServiceStandIn.today, LocalDate.now())));
        s.appendChild(comment);
        return String.valueOf(count + 1);
    }

    private static String insertTicket(String ticketId, String eventId, String userSrNo, String qty) {
        Element e = find("event", "id", eventId);
        Element ticket = null;
        if (e != null) {
            for (Element t : kids(e, "ticket")) {
                if (t.getAttribute("id").equals(ticketId)) {
                    ticket = t;
                }
            }
        }
        int q;
        try {
            q = Integer.parseInt(qty.trim());
        } catch (NumberFormatException ex) {
            return "-1";
        }
        if (ticket == null || q <= 0 || q > Integer.parseInt(ticket.getAttribute("stock"))) {
            return "-1";
        }
        ticket.setAttribute("stock", String.valueOf(Integer.parseInt(ticket.getAttribute("stock")) - q));
        Element b = add("booking");
        b.setAttribute("ticket", ticketId);
        b.setAttribute("event", eventId);
        b.setAttribute("member", userSrNo);
        b.setAttribute("qty", String.valueOf(q));
        return b.getAttribute("no");
    }

    /** getCompanyOrderwithTask: top-level clsDocMain elements, past (before today) or the rest. */
    static String activities(boolean past) {
        StringBuilder sb = new StringBuilder();
        for (Element a : all("activity")) {
            if ((Integer.parseInt(a.getAttribute("day")) < 0) != past) {
                continue;
            }
            sb.append("<clsDocMain>");
            xfield(sb, "DocSrNo", a.getAttribute("no"));
            xfield(sb, "DocNumber", a.getAttribute("number"));
            xfield(sb, "DocDate", day(a, "day").format(DAY));
            xfield(sb, "DocDueDate", day(a, "dueday").format(DAY));
            xfield(sb, "est_budget", a.getAttribute("est"));
            xfield(sb, "actualbudget", a.getAttribute("actual"));
            xfield(sb, "amtreceived", a.getAttribute("received"));
            xfield(sb, "ColorIdentfier", a.getAttribute("image"));
            xfield(sb, "DcoDescription", a.getAttribute("description"));
            // an empty <lstmemo></lstmemo> reads "" in org.json's XML, which the app checks for
            sb.append("<lstmemo>");
            for (Element t : kids(a, "task")) {
                sb.append("<ClsMainMemo>");
                xfield(sb, "CreatedBy", t.getAttribute("by"));
                xfield(sb, "CreationDate", day(t, "day").atTime(10, 0).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
                if (t.hasAttribute("description")) { // a task with no description is sent without one
                    xfield(sb, "Description", t.getAttribute("description"));
                }
                xfield(sb, "Subject", t.getAttribute("subject"));
                xfield(sb, "Priority", t.getAttribute("priority"));
                xfield(sb, "MemoGroup", t.getAttribute("group"));
                xfield(sb, "MemoSrNo", t.getAttribute("no"));
                xfield(sb, "refdoc", t.getAttribute("refdoc"));
                xfield(sb, "iExpenses", t.getAttribute("expenses"));
                xfield(sb, "PartyName", t.getAttribute("party"));
                sb.append("</ClsMainMemo>");
            }
            sb.append("</lstmemo></clsDocMain>");
        }
        return sb.toString();
    }

    /** getDonations: top-level ClsMainMemo elements, one per account entry. */
    static String donations() {
        StringBuilder sb = new StringBuilder();
        for (Element a : all("account")) {
            sb.append("<ClsMainMemo>");
            xfield(sb, "Description", a.getAttribute("type"));
            xfield(sb, "Subject", a.getAttribute("subject"));
            xfield(sb, "CreationDate", day(a, "day").format(DAY));
            xfield(sb, "iExpenses", a.getAttribute("amount"));
            sb.append("</ClsMainMemo>");
        }
        return sb.toString();
    }

    /** The site's pages: about us, magazine pages, the map and survey pages, any other page. */
    static String page(String path, Map<String, String> query) {
        String title = path.substring(path.lastIndexOf('/') + 1);
        String text = "A page of the association's site.";
        if (path.endsWith("/aboutusandroid.htm")) {
            title = "About us";
            text = find("about", "cat", "1").getAttribute("text");
        } else if (path.endsWith("/map_android.aspx")) {
            title = "Map";
            text = "Venue: " + query.getOrDefault("ven", "") + " (" + query.getOrDefault("lat", "") + ", "
                    + query.getOrDefault("log", "") + ")";
        } else if (path.endsWith("/Question.aspx")) {
            title = "Survey";
            text = "Tell us what the association should do next.";
        }
        for (Element e : all("page")) {
            if (path.endsWith("/" + e.getAttribute("url"))) {
                title = e.getAttribute("title");
                text = e.getAttribute("text");
            }
        }
        return "<html><head><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1><p>"
                + esc(text) + "</p></body></html>";
    }

    static Element member(String no) {
        return find("member", "no", no);
    }

    static Element memberByMobile(String mobile) {
        return mobile == null ? null : find("member", "mobile", mobile.trim());
    }

    /** A category by its id or by its name. */
    private static Element category(String idOrName) {
        for (Element c : all("category")) {
            if (c.getAttribute("id").equals(idOrName.trim()) || c.getAttribute("name").equalsIgnoreCase(idOrName.trim())) {
                return c;
            }
        }
        return null;
    }

    private static List<String> specNames(Element category) {
        return Arrays.asList(category.getAttribute("specs").split("\\|"));
    }

    private static void memberFields(StringBuilder sb, Element m) {
        field(sb, "iszPartyContactSrNo", m.getAttribute("no"));
        field(sb, "szContactPersonName", m.getAttribute("name"));
        field(sb, "szContactPersonEmail1", m.getAttribute("email"));
        field(sb, "iContactPersonMobile1", m.getAttribute("mobile"));
        field(sb, "City", m.getAttribute("city"));
        field(sb, "Area", m.getAttribute("area"));
        field(sb, "CatID", m.getAttribute("cat"));
    }

    private static void specs(StringBuilder sb, Element m) {
        for (Element s : kids(m, "spec")) {
            item(sb, "clsSpec", "specification", s.getAttribute("name"), "value", s.getAttribute("value"));
        }
    }

    private static Element find(String tag, String attr, String value) {
        for (Element e : all(tag)) {
            if (e.getAttribute(attr).equals(value)) {
                return e;
            }
        }
        return null;
    }

    /** A new record at the end of the data, numbered one past the highest "no" of its kind. */
    private static Element add(String tag) {
        int max = 0;
        for (Element e : all(tag)) {
            if (!e.getAttribute("no").isEmpty()) {
                max = Math.max(max, Integer.parseInt(e.getAttribute("no")));
            }
        }
        Element e = WebServiceStandIn.data.createElement(tag);
        e.setAttribute("no", String.valueOf(max + 1));
        WebServiceStandIn.data.getDocumentElement().appendChild(e);
        return e;
    }

    private static LocalDate day(Element e, String attr) {
        return WebServiceStandIn.today.plusDays(Long.parseLong(e.getAttribute(attr)));
    }

    private static String attr(Element e, String attr) {
        return e == null ? "" : e.getAttribute(attr);
    }

    private static void item(StringBuilder sb, String tag, String... namesAndValues) {
        sb.append('<').append(tag).append('>');
        for (int i = 0; i < namesAndValues.length; i += 2) {
            field(sb, namesAndValues[i], namesAndValues[i + 1]);
        }
        sb.append("</").append(tag).append('>');
    }

    /** A SOAP field; an empty one is an empty element, which the client reads as "anyType{}". */
    private static void field(StringBuilder sb, String name, String value) {
        if (value == null || value.isEmpty()) {
            sb.append('<').append(name).append("/>");
        } else {
            sb.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
        }
    }

    /** A field of the plain HTTP answers, always with a start and an end tag. */
    private static void xfield(StringBuilder sb, String name, String value) {
        sb.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

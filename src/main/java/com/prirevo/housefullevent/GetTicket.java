package com.prirevo.housefullevent;

/**
 * Plain data holder for one ticket's id, name and stock, all strings; AdapterTicket shows the name
 * and the stock text in its rows.
 */
public class GetTicket {
    private String Ticketid;
    private String TicketName;
    private String TicketStock;

    public String getTicketid() {
        return Ticketid;
    }

    public void setTicketid(String ticketid) {
        Ticketid = ticketid;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    /**
     * Stock is kept as text, so any arithmetic on it needs parsing first.
     */
    public String getTicketStock() {
        return TicketStock;
    }

    public void setTicketStock(String ticketStock) {
        TicketStock = ticketStock;
    }
}

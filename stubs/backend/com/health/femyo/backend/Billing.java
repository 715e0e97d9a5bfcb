package com.health.femyo.backend;

/**
 * Stands in for the billing service behind the payment pages, subscriptions and paid chats. The
 * stand-in, UNPAID, answers every charge as not paid; only test code may set a paying one through
 * FemyoBackend.setBilling.
 */
public interface Billing {

    /** Declines every charge. */
    Billing UNPAID = (userId, amount, newCard, sms) -> false;

    /**
     * Charges amount to the user: to a card entered now when newCard, by SMS when sms, otherwise
     * to the saved card. Returns true when the charge is paid.
     */
    boolean charge(long userId, double amount, boolean newCard, boolean sms);
}

/*
 * Names six kinds of click event, visible only within this package.
 */
package com.health.femyo.activities.patient;

enum ClickEvent {
    DEFAULT,
    MENSTRUATION,
    I_GOT_PREGNANT,
    BIRTH,
    MOTHER_BIRTH_DATE,
    CHILD_BIRTH_DATE
}

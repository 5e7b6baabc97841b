package event

/**
 * What the truck permit screens ask their view models for: the home screen lists the selected
 * unit and its active or past permits; the details screen loads a permit or cancels it; the new
 * permit form sends its permit.
 */
sealed class TruckPermitsEvent {
    object ListUnits : TruckPermitsEvent()
    /**
     * Active and past permits are separate cases, so a screen can ask for either list alone.
     */
    object ActiveTickets : TruckPermitsEvent()
    object HistoryTickets : TruckPermitsEvent()
    object GetDetails : TruckPermitsEvent()
    object CancelTicket : TruckPermitsEvent()
    object UploadData : TruckPermitsEvent()
}

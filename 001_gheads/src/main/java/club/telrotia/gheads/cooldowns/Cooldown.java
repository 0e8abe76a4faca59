/*
 * Records one player's cooldown as a start time plus an end time that is computed once from a
 * length and a time unit. isActive and the remaining-time getters compare that fixed end with the
 * current local clock, so nothing needs ticking. The full constructor may also send the configured
 * start message, with the remaining time filled in, to the player with that id.
 */
package club.telrotia.gheads.cooldowns;

import club.telrotia.gheads.Main;
import club.telrotia.gheads.utils.DurationFormatter;
import club.telrotia.gheads.utils.MinecraftVersion;

import com.iridium.iridiumcolorapi.IridiumColorAPI;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;

public class Cooldown {

    private UUID uuid;
    private String name;
    private LocalDateTime startedAt;
    /**
     * The only input to isActive and the remaining-time methods; the duration text is never read
     * back.
     */
    private LocalDateTime expectedEnd;
    private String duration;
    
    public Cooldown(UUID uuid, String name, LocalDateTime start, long duration, TimeUnit unit) {
        this.uuid = uuid;
        this.name = name;
        this.startedAt = start;
        // For example, a start of 12:00:00 with 30 and SECONDS gives an end of 12:00:30.
        this.expectedEnd = startedAt.plus(duration, MinecraftVersion.toChronoUnit(unit));
        // Stored as text such as "30 SECONDS" and used only by toString and the getter.
        this.duration = duration + " " + unit.name();
        if(Main.getInstance().getCooldownConfig().isOnStartEnabled()) {
            String str = Main.getInstance().getCooldownConfig().getOnStart();
            str = str.replace("%cooldown_time%", DurationFormatter.format(getRemainingDuration().toMillis()));
            Bukkit.getPlayer(uuid).sendMessage(IridiumColorAPI.process(str));
        }
    }

    /**
     * Gson uses a no-argument constructor when one exists, and this one sends no message.
     */
    public Cooldown() {}

    /**
     * The comparison is strictly before, so at the exact end time the cooldown already counts as
     * over.
     */
    public boolean isActive() {return LocalDateTime.now().isBefore(expectedEnd);}

    /**
     * Goes negative once the end has passed. At 12:00:10 with an end of 12:00:30, it is 20
     * seconds.
     */
    public Duration getRemainingDuration() {
       return Duration.between(LocalDateTime.now(), expectedEnd);
    }

    public String getRemaining() {
        Duration duration = Duration.between(LocalDateTime.now(), expectedEnd);
        return DurationFormatter.HR_MIN_SECS.format(duration.toMillis());
    }

    public String getFormattedRemaining() {
        Duration duration = Duration.between(LocalDateTime.now(), expectedEnd);
        return DurationFormatter.DAY_MTH_HR_MIN_SECS.format(duration.toMillis());
    }

    public String getName() {return name;}
    public UUID getUuid() {return uuid;}
    public LocalDateTime getStartedAt() {return startedAt;}
    public LocalDateTime getExpectedEnd() {return expectedEnd;}
    public String getDuration() {return duration;}

    public void setUuid(UUID uuid) {this.uuid = uuid;}
    public void setName(String name) {this.name = name;}
    public void setStartedAt(LocalDateTime startedAt) {this.startedAt = startedAt;}
    /**
     * Changing this moves the end without touching startedAt or the duration text.
     */
    public void setExpectedEnd(LocalDateTime expectedEnd) {this.expectedEnd = expectedEnd;}
    public void setDuration(String duration) {this.duration = duration;}

    @Override
    public String toString() {return "Cooldown [player=" + uuid + ", cooldown=" + name + ", duration=" + duration
            + ", startedAt=" + startedAt + ", expectedEnd=" + expectedEnd + "]";}
    
    
}
